/*
 * Drives the camera screen under Robolectric through capture, reject and accept, and through the
 * torch and lens controls. A system property names an image file, and the tests expect the screen
 * to use it as the captured frame. After each test that property is cleared. The click helper
 * idles the main looper, so work posted by a handler has run before the asserts. The accept path
 * ends by handing its intent to a real preview screen and checking what that screen identifies.
 */
package com.example.molluskmapscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Built and taken to the resumed state for each test instance; JUnit makes a fresh instance
     * per test method, so each test starts on a new screen.
     */
    private final CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

    @After
    public void clearFrame() {
        // Cleared after each test so a frame set here does not leak into later tests in the same
        // JVM.
        System.clearProperty("molluskmapscan.camera.frame");
    }

    private void click(int id) {
        camera.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int flashBackground() {
        // Reads the drawable resource the flash button's background was inflated from, which is
        // how the tests tell the active torch style from the idle one.
        return shadowOf(camera.findViewById(R.id.btnFlash).getBackground()).getCreatedFromResId();
    }

    @Test
    public void captureThenRejectReturnsToLiveViewAndAcceptIdentifiesTheFrame() throws Exception {
        // This is the colour the preview tests expect to be identified as mussel, which the end of
        // this test checks.
        System.setProperty("molluskmapscan.camera.frame", PreviewActivityTest.photo(0xFF2E7D32).getPath());
        click(R.id.btnCapture);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layoutConfirmation).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.bottom_panel).getVisibility());

        click(R.id.btnReject);
        assertEquals(View.GONE, camera.findViewById(R.id.layoutConfirmation).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.bottom_panel).getVisibility());

        click(R.id.btnCapture);
        click(R.id.btnAccept);
        // Accept must start the preview with a content Uri from the app's file provider and also
        // finish the camera screen.
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("content", preview.getData().getScheme());
        assertEquals("com.example.molluskmapscan.fileprovider", preview.getData().getAuthority());
        assertTrue(camera.isFinishing());

        PreviewActivity identified = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        TextView title = identified.findViewById(R.id.titleText);
        // Identification finishes asynchronously, so the test polls until the title names the
        // species.
        TestSupport.waitUntil(() -> title.getText().toString().startsWith("Mussel"));
        assertEquals("Perna viridis", identified.<TextView>findViewById(R.id.scientificText).getText().toString());
    }

    @Test
    public void backLensTorchTogglesAndFrontLensHasNoFlash() {
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btnFlash).getVisibility());
        assertEquals(R.drawable.bg_circle_control, flashBackground());
        click(R.id.btnFlash);
        assertEquals(R.drawable.bg_circle_control_active, flashBackground());
        click(R.id.btnFlash);
        assertEquals(R.drawable.bg_circle_control, flashBackground());

        // After the lens switch the flash button is hidden, yet performClick still runs its
        // listener, which must answer with a toast instead of toggling.
        click(R.id.btnSwitchCamera);
        assertEquals(View.GONE, camera.findViewById(R.id.btnFlash).getVisibility());
        click(R.id.btnFlash);
        assertEquals("No flash available on this camera", ShadowToast.getTextOfLatestToast());
    }
}

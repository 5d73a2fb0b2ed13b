/*
 * Exercises the home screen's three buttons with Robolectric's shadow activity, which records
 * started intents and permission requests instead of showing them. The camera button first asks
 * for the camera permission, and the test feeds the answer back through
 * onRequestPermissionsResult. The gallery button opens a content picker, whose result the test
 * injects with receiveResult.
 */
package com.example.molluskmapscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh activity per test instance, so intents recorded by one test never reach another.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * Clicks the camera button and checks that the camera permission is the one requested. It then
     * answers with the given result, using the request's own code so the activity matches it to
     * its request.
     */
    private void answerCameraPermission(int result) {
        activity.findViewById(R.id.btnCamera).performClick();
        shadow.getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void cameraOpensOnlyOnceThePermissionIsGranted() {
        answerCameraPermission(PackageManager.PERMISSION_DENIED);
        // A denial must start nothing; only the granted answer opens the camera screen.
        assertNull(shadow.getNextStartedActivity());

        answerCameraPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensPreviewWithTheImageAndHistoryOpensHistory() {
        activity.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked Uri is handed back as if the user chose it, and the preview screen must
        // receive that same Uri as its data.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picked, preview.getData());

        activity.findViewById(R.id.btnHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}

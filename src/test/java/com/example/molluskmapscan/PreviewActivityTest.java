/*
 * Tests the preview screen, which classifies an image and shows a species title, against a backend
 * started before each test. The tests feed in single-colour PNGs written by photo, either as the
 * start intent's data or as a gallery result. Four colours are used, expected as clam, mussel,
 * oyster and unknown. Each wait compares the title with its earlier text, so a test captures the
 * old title before starting a new identification. Private renderResult is called by reflection to
 * probe the decision thresholds; other tests cover the map link, saving to history and a result
 * that arrives after the screen is destroyed.
 */
package com.example.molluskmapscan;

import static com.example.molluskmapscan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    /** A photo of one colour, as a file that the gallery could return. */
    static Uri photo(int color) throws Exception {
        // 320 by 240 pixels in one colour; the nanoTime in the file name keeps each file distinct
        // within the cache directory.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Done once the title differs from the given text; for a freshly opened screen that text is
     * the placeholder "Identifying…".
     */
    private static void awaitResult(PreviewActivity preview, String previousTitle) throws Exception {
        waitUntil(() -> !text(preview, R.id.titleText).equals(previousTitle));
    }

    @Test
    public void eachSpeciesColourIsIdentifiedAndGreyIsUnknown() throws Exception {
        PreviewActivity preview = identify(0xFFC62828);
        assertEquals("Clam • 100% accuracy", text(preview, R.id.titleText));
        assertEquals("Pegophysema philippiana", text(preview, R.id.scientificText));

        String[][] picks = {{"FF2E7D32", "Mussel • 100% accuracy", "Perna viridis"},
                {"FF1565C0", "Oyster • 100% accuracy", "Crassostrea iredalei"},
                {"FF808080", "Unknown species", "—"}};
        for (String[] pick : picks) {
            // Read before the click, because the wait that follows ends only when the title leaves
            // this text.
            String before = text(preview, R.id.titleText);
            preview.findViewById(R.id.btnGallery).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(preview).getNextStartedActivityForResult();
            shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(photo((int) Long.parseLong(pick[0], 16))));
            awaitResult(preview, before);
            assertEquals(pick[1], text(preview, R.id.titleText));
            assertEquals(pick[2], text(preview, R.id.scientificText));
        }
    }

    private static PreviewActivity identify(int color) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).setData(photo(color));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, start).setup().get();
        awaitResult(preview, "Identifying…");
        return preview;
    }

    @Test
    public void mapOpensWithoutTokenForAGuestAndWithOneWhenLoggedIn() throws Exception {
        PreviewActivity guest = identify(0xFF2E7D32);
        guest.findViewById(R.id.btnMapping).performClick();
        assertEquals("https://shellatlas.example/Home/Map?species=Perna%20viridis", TestSupport.openedUrl(guest));

        // Once logged in, the same identification must add a 36-character token of hex digits and
        // dashes to the map link; for the guest above the link has none.
        TestSupport.registerAndLogIn("Nena Cruz", TestSupport.newEmail());
        PreviewActivity member = identify(0xFF2E7D32);
        member.findViewById(R.id.btnMapping).performClick();
        assertTrue(TestSupport.openedUrl(member).matches(
                "https://shellatlas\\.example/Home/Map\\?species=Perna%20viridis&token=[0-9a-f-]{36}"));
    }

    @Test
    public void anAcceptedScanIsSavedWithItsImageWhenLoggedIn() throws Exception {
        TestSupport.registerAndLogIn("Pedro Lim", TestSupport.newEmail());
        // The user id stored at login is read back from shared preferences to ask the backend for
        // that user's history.
        int userId = Integer.parseInt(RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_prefs", 0).getString("USER_ID", ""));
        identify(0xFF1565C0);

        ApiService api = ApiClient.getApiService();
        // A one-element array lets the lambda keep the last fetched list, so the test can read it
        // after the wait.
        List<ScanHistoryItem>[] history = new List[1];
        waitUntil(() -> !(history[0] = fetchHistory(api, userId)).isEmpty());
        ScanHistoryItem scan = history[0].get(0);
        assertEquals("Oyster (Talaba)", scan.getLocalName());
        assertEquals("Crassostrea iredalei", scan.getScientificName());
        // The confidence is on a 0 to 100 scale, checked to within half a point.
        assertEquals(100, scan.getConfidence(), 0.5);
        try (InputStream image = new URL(scan.getImageUrl()).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(image));
        }

        // An unknown result must not be saved; the short sleep gives any save time to reach the
        // backend before the count is checked again.
        identify(0xFF808080);
        Thread.sleep(200);
        assertEquals(1, fetchHistory(api, userId).size());
    }

    private static List<ScanHistoryItem> fetchHistory(ApiService api, int userId) {
        try {
            // Runs the call on the test thread; an I/O failure becomes an AssertionError, so the
            // lambda passed to waitUntil need not declare a checked exception.
            return api.getScanHistory(userId).execute().body().getHistory();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls renderResult with given probabilities for clam, mussel, oyster and other. */
    private static String render(PreviewActivity preview, float... probabilities) throws Exception {
        Method renderResult = PreviewActivity.class.getDeclaredMethod("renderResult", float[].class);
        renderResult.setAccessible(true);
        renderResult.invoke(preview, (Object) probabilities);
        return text(preview, R.id.titleText);
    }

    @Test
    public void renderResultNeedsConfidenceAndMarginAtTheirThresholds() throws Exception {
        // Starting from the unknown colour gives a screen whose identification has already
        // finished, so the renders below replace a settled state.
        PreviewActivity preview = identify(0xFF808080);
        // These pairs place the thresholds. A top probability of 0.99 passes and 0.9899 fails.
        // With oyster at 1, a mussel runner-up of 0.2 passes and 0.21 fails, so the lead over the
        // second must be at least 0.8.
        assertEquals("Clam • 99% accuracy", render(preview, 0.99f, 0f, 0.01f, 0f));
        assertEquals("Unknown species", render(preview, 0.9899f, 0f, 0.0101f, 0f));
        assertEquals("Oyster • 100% accuracy", render(preview, 0f, 0.2f, 1f, 0f));
        assertEquals("Unknown species", render(preview, 0f, 0.21f, 1f, 0f));
        // When the fourth label, other, wins, the screen shows unknown species and hides the
        // species-info button.
        assertEquals("Unknown species", render(preview, 0f, 0f, 0f, 1f));
        assertEquals(View.GONE, preview.findViewById(R.id.btnSpeciesInfo).getVisibility());

        assertEquals("Mussel • 100% accuracy", render(preview, 0f, 1f, 0f, 0f));
        // After a confident mussel result, the species-info button opens the info screen with the
        // lowercase label as its extra.
        preview.findViewById(R.id.btnSpeciesInfo).performClick();
        Intent info = shadowOf(preview).getNextStartedActivity();
        assertEquals(SpeciesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("mussel", info.getStringExtra("SPECIES_LABEL"));
    }

    @Test
    public void aResultThatArrivesAfterTheScreenClosesIsNotShown() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).setData(photo(0xFFC62828));
        // Only onCreate runs before destroy, so identification may still be under way when the
        // screen goes.
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, start).create();
        controller.destroy();
        TestSupport.idleForASecond();
        // After a second of idling, a late result must not have written an accuracy title into the
        // destroyed screen.
        assertFalse(text(controller.get(), R.id.titleText).endsWith("accuracy"));
    }
}

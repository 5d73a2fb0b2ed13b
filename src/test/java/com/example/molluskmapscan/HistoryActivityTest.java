/*
 * Checks the scan-history screen against a backend started before each test. It covers the three
 * empty states, the list built from two accepted scans, the adapter's label matching, and a row
 * reused before its image arrives. Scans are produced by running the real preview screen for a
 * logged-in user, so history fills only through that path. Private adapter logic is reached by
 * reflection. Every wait goes through waitUntil, which idles the main looper between polls.
 */
package com.example.molluskmapscan;

import static com.example.molluskmapscan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    private static String text(View parent, int id) {
        return parent.<TextView>findViewById(id).getText().toString();
    }

    private static HistoryActivity openHistory() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * Waits until the empty view shows the given message, then requires the spinner and the list
     * to be hidden, so the three views never show together.
     */
    private static void awaitEmptyState(HistoryActivity history, String message) throws Exception {
        View screen = history.getWindow().getDecorView();
        waitUntil(() -> history.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE
                && message.equals(text(screen, R.id.emptyText)));
        assertEquals(View.GONE, history.findViewById(R.id.historyProgress).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rvHistory).getVisibility());
    }

    @Test
    public void guestNewUserAndUnreachableServerStates() throws Exception {
        // With no one logged in the screen must ask for a login, a fresh account has no scans, and
        // an API address where connecting fails gives a connection error.
        awaitEmptyState(openHistory(), "Please log in first");

        TestSupport.registerAndLogIn("Rosa Dizon", TestSupport.newEmail());
        awaitEmptyState(openHistory(), "No scan history yet");

        // Cleared in finally so that a failed assertion cannot leave later tests pointing at the
        // failing address.
        System.setProperty("molluskmapscan.api", "http://127.0.0.1:1/");
        try {
            awaitEmptyState(openHistory(), "Connection error");
        } finally {
            System.clearProperty("molluskmapscan.api");
        }
    }

    @Test
    public void twoAcceptedScansListNewestFirstAndARowOpensItsSpecies() throws Exception {
        TestSupport.registerAndLogIn("Carlos Tan", TestSupport.newEmail());
        // The first colour is the one identified as clam and the second as mussel, so the mussel
        // scan is the newer one.
        for (int color : new int[]{0xFFC62828, 0xFF2E7D32}) {
            Intent scan = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                    .setData(PreviewActivityTest.photo(color));
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, scan).setup().get();
            // The accuracy suffix means a result is shown; the preview tests check that an
            // accepted result for a logged-in user gets saved.
            waitUntil(() -> text(preview.getWindow().getDecorView(), R.id.titleText).endsWith("accuracy"));
        }

        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.rvHistory);
        // Two children are not enough: the wait also needs the first row's image to have loaded
        // before its texts are read.
        waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).<ImageView>findViewById(R.id.ivScanImage)
                .getDrawable() != null);
        View newest = list.getChildAt(0);
        assertEquals("Green Mussel (Tahong)", text(newest, R.id.tvScanLocal));
        assertEquals("Perna viridis", text(newest, R.id.tvScanScientific));
        assertEquals("100%", text(newest, R.id.tvScanConfidence));
        // The date must have the form yyyy-MM-dd HH:mm:ss, digits only.
        assertTrue(text(newest, R.id.tvScanDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Mangrove Clam (Imbao)", text(list.getChildAt(1), R.id.tvScanLocal));

        newest.performClick();
        Intent species = shadowOf(history).getNextStartedActivity();
        assertEquals("mussel", species.getStringExtra("SPECIES_LABEL"));
        SpeciesInfoActivity info = SpeciesInfoActivityTest.open(species);
        // Because a user is logged in, the map link must end with a 36-character token of hex
        // digits and dashes.
        SpeciesInfoActivityTest.assertShowsSpecies(info, "Green Mussel (Tahong)", "Perna viridis");
        info.findViewById(R.id.btnLocation).performClick();
        assertTrue(TestSupport.openedUrl(info).matches(
                "https://species-portal\\.example/Home/Map\\?species=Perna%20viridis&token=[0-9a-f-]{36}"));
    }

    @Test
    public void deriveLabelMatchesNamesInClamMusselOysterOrder() throws Exception {
        // deriveLabel is private, so reflection reaches it; its arguments are the local name and
        // then the scientific name.
        Method derive = ScanHistoryAdapter.class.getDeclaredMethod("deriveLabel", String.class, String.class);
        derive.setAccessible(true);
        ScanHistoryAdapter adapter = new ScanHistoryAdapter(new ArrayList<>());
        assertEquals("clam", derive.invoke(adapter, "Imbao", null));
        assertEquals("clam", derive.invoke(adapter, null, "Anodontia edentula"));
        assertEquals("mussel", derive.invoke(adapter, "TAHONG", "—"));
        assertEquals("oyster", derive.invoke(adapter, "Talaba", "Ostrea spp."));
        // A local name matching mussel loses to a scientific name matching clam, which shows that
        // clam is tested first; with no match, or with both names null, the result is null.
        assertEquals("clam", derive.invoke(adapter, "Mussel", "Pegophysema philippiana"));
        assertNull(derive.invoke(adapter, "Squid", "Loligo"));
        assertNull(derive.invoke(adapter, null, null));
    }

    /**
     * Compares the pixels of the row's image with those of the platform gallery icon, the
     * placeholder the test expects while no image has loaded.
     */
    private static boolean showsGalleryIcon(ImageView image) {
        BitmapDrawable gallery = (BitmapDrawable) ContextCompat.getDrawable(image.getContext(), android.R.drawable.ic_menu_gallery);
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(gallery.getBitmap());
    }

    @Test
    public void aRowRecycledBeforeItsImageLoadsKeepsThePlaceholder() throws Exception {
        Gson gson = new Gson();
        // The nanoTime query makes this address differ from any requested before, so its load is a
        // fresh request.
        String url = ApiClient.DEFAULT_BASE_URL + "api/species/clam/image?row=" + System.nanoTime();
        ScanHistoryAdapter adapter = new ScanHistoryAdapter(Arrays.asList(
                gson.fromJson("{\"localName\":\"Imbao\",\"imageUrl\":\"" + url + "\"}", ScanHistoryItem.class),
                gson.fromJson("{\"localName\":\"Tahong\"}", ScanHistoryItem.class)));
        ScanHistoryAdapter.VH row = adapter.onCreateViewHolder(new FrameLayout(openHistory()), 0);
        // Binding item 0 starts a load for its image; the same holder is rebound to item 1, which
        // has no image, before that load can finish.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TestSupport.idleForASecond();
        // Once the late load has had time to arrive, the holder must still show item 1's
        // placeholder, not the image meant for item 0.
        assertTrue(showsGalleryIcon(row.image));
    }
}

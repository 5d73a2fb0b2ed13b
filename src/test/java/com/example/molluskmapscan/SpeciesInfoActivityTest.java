/*
 * Checks the species-information screen, which looks up the label passed in the SPECIES_LABEL
 * extra, against a backend started before each test. The history tests also use the static helpers
 * here, since they open this screen from a history row. The tests cover a known label and its map
 * link, and the messages for an unknown label, a missing extra and a failed connection. The last
 * test checks that a reply arriving after the screen is destroyed is not used.
 */
package com.example.molluskmapscan;

import static com.example.molluskmapscan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpeciesInfoActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    static SpeciesInfoActivity open(Intent intent) {
        return Robolectric.buildActivity(SpeciesInfoActivity.class, intent).setup().get();
    }

    static SpeciesInfoActivity open(String label) {
        return open(new Intent(RuntimeEnvironment.getApplication(), SpeciesInfoActivity.class)
                .putExtra("SPECIES_LABEL", label));
    }

    static String text(SpeciesInfoActivity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** Waits for the lookup and the image, then checks what shows. */
    static void assertShowsSpecies(SpeciesInfoActivity info, String local, String scientific) throws Exception {
        // Both conditions are needed: the spinner hidden and the image set, since the texts can
        // arrive before the image finishes loading.
        waitUntil(() -> info.findViewById(R.id.imgProgress).getVisibility() == View.GONE
                && info.<ImageView>findViewById(R.id.ivSpecies).getDrawable() != null);
        assertEquals(local, text(info, R.id.tvLocalName));
        assertEquals(scientific, text(info, R.id.tvSciName));
        // Any description of more than 20 characters is accepted, so only the presence of real
        // text is checked.
        assertTrue(text(info, R.id.tvDescription).length() > 20);
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnLocation).getVisibility());
    }

    @Test
    public void aKnownLabelShowsTheSpeciesAndItsMapOpensWithoutATokenForAGuest() throws Exception {
        SpeciesInfoActivity info = open("oyster");
        assertShowsSpecies(info, "Oyster (Talaba)", "Crassostrea iredalei");
        info.findViewById(R.id.btnLocation).performClick();
        // As a guest the map link carries only the scientific name, with its space encoded as %20.
        assertEquals("https://species-portal.example/Home/Map?species=Crassostrea%20iredalei",
                TestSupport.openedUrl(info));
    }

    @Test
    public void unknownMissingAndUnreachableLookupsSaySo() throws Exception {
        SpeciesInfoActivity unknown = open("squid");
        waitUntil(() -> "Not found".equals(text(unknown, R.id.tvLocalName)));
        assertEquals(View.GONE, unknown.findViewById(R.id.imgProgress).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.btnLocation).getVisibility());

        SpeciesInfoActivity missing = open(new Intent(RuntimeEnvironment.getApplication(), SpeciesInfoActivity.class));
        // With no extra the screen must show this at once, without polling, and its spinner must
        // already be hidden.
        assertEquals("Unknown", text(missing, R.id.tvLocalName));
        assertEquals(View.GONE, missing.findViewById(R.id.imgProgress).getVisibility());

        // Points the API at an address where connecting fails; the finally block clears it so
        // later tests reach the backend again.
        System.setProperty("molluskmapscan.api", "http://127.0.0.1:1/");
        try {
            SpeciesInfoActivity offline = open("clam");
            waitUntil(() -> "Connection error".equals(text(offline, R.id.tvLocalName)));
            assertEquals(View.GONE, offline.findViewById(R.id.imgProgress).getVisibility());
        } finally {
            System.clearProperty("molluskmapscan.api");
        }
    }

    @Test
    public void aReplyThatArrivesAfterTheScreenClosesIsNotUsed() throws Exception {
        ActivityController<SpeciesInfoActivity> controller = Robolectric.buildActivity(SpeciesInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeciesInfoActivity.class)
                        .putExtra("SPECIES_LABEL", "mussel")).create();
        controller.destroy();
        TestSupport.idleForASecond();
        // The placeholder must remain after a second of idling, which shows that the late reply
        // was dropped.
        assertEquals("Loading...", text(controller.get(), R.id.tvLocalName));
    }
}

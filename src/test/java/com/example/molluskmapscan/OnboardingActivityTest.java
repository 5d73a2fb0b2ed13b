/*
 * Walks the four-page onboarding pager through its Next, Skip and Get Started buttons. The dot
 * indicator is checked by the drawable each dot was inflated from and by its layout width. Next
 * idles the main looper, so the page change and its callbacks have run before the checks. On the
 * last page the controls swap: Get Started appears, and Next, Skip and the dots are hidden.
 */
package com.example.molluskmapscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Exactly one of the four dots may use the active drawable and the wide width of 22; every
     * other dot must be inactive with width 9.
     */
    private void assertOnlyActiveDot(int active) {
        int[] dots = {R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4};
        for (int i = 0; i < dots.length; i++) {
            View dot = view(dots[i]);
            assertEquals(i == active ? R.drawable.dot_active : R.drawable.dot_inactive,
                    shadowOf(dot.getBackground()).getCreatedFromResId());
            assertEquals(i == active ? 22 : 9, dot.getLayoutParams().width);
        }
    }

    private void clickNext() {
        view(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextPagesWithTheDotsThenGetStartedOpensMainOnTheLastPage() {
        ViewPager2 pager = (ViewPager2) view(R.id.viewPager);
        assertOnlyActiveDot(0);
        // Before each Next, Get Started must still be hidden; after it, the pager must sit on the
        // page counted by the loop.
        for (int page = 1; page <= 3; page++) {
            assertEquals(View.GONE, view(R.id.btnGetStarted).getVisibility());
            clickNext();
            assertEquals(page, pager.getCurrentItem());
            // Page 3 gets no dot check because the whole dot row is hidden there.
            if (page < 3) assertOnlyActiveDot(page);
        }
        assertEquals(View.VISIBLE, view(R.id.btnGetStarted).getVisibility());
        assertEquals(View.GONE, view(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, view(R.id.btnSkip).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutDots).getVisibility());

        // A further Next on the last page must leave the pager on page 3.
        clickNext();
        assertEquals(3, pager.getCurrentItem());

        view(R.id.btnGetStarted).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMainAndFinishes() {
        view(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Builds OnboardingActivity in its default order and pages it with the Continue button. Each click
 * is followed by two seconds of looper time so page changes can finish. Back steps from page 1 to
 * page 0 without closing the activity. Continuing past the last page finishes the activity.
 * PlatformsInfoActivity is a single page that finishes on its first Continue.
 */
package com.evnonia.plink.screens.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding pages and the platforms info page. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void continueWalksThePagesAndClosesOnTheLastOneBackStepsBack() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
                OnboardingActivity.newIntent(RuntimeEnvironment.getApplication(), OnboardingActivity.ORDER_DEFAULT))
                .setup().get();
        // Two seconds of Robolectric time lets delayed work from setup and page scrolling run
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        int pages = pager.getAdapter().getCount();
        // More than one page is needed, so that the first Continue moves to page 1 instead of
        // closing.
        assertTrue(pages > 1);

        activity.findViewById(R.id.buttonContinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        // On a page after the first, back moves the pager back a page and does not finish the
        // activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // Starting from page 0, each click moves on one page, and the click on the last page
        // finishes the activity. With 4 pages, clicks go 0→1, 1→2, 2→3, then the fourth click
        // finishes.
        for (int i = 0; i < pages; i++) {
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.buttonContinue).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void platformsInfoClosesOnContinue() {
        PlatformsInfoActivity info = Robolectric.buildActivity(PlatformsInfoActivity.class).setup().get();
        info.findViewById(R.id.buttonContinue).performClick();
        // A single click is enough here, with no looper idle in between.
        assertTrue(info.isFinishing());
    }
}

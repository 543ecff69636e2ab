/*
 * Drives TabsActivity for a signed-in user at a fixed 360 by 640 dp screen. One test stores a
 * Steam account that lacks the player's id, then checks the start-up requests, switches through
 * the feed, contacts and profile tabs, and waits for the relink popup. The other tests start the
 * activity from a post link and from a shared game and check which screen or activity comes up.
 * front() reads whatever fragment fills the front container, and each wait polls it.
 */
package com.evnonia.plink.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.contacts.ContactsFragment;
import com.evnonia.plink.screens.feed.tabs.FeedTabsFragment;
import com.evnonia.plink.screens.feedcomments.FeedCommentsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tab host of a signed-in user, its start-up sync, tab buttons and deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Returns null until a fragment has been placed in the front container.
     */
    private static Fragment front(TabsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
    }

    @Test
    public void signedInUserGetsTabsSyncAndSwitchesTabs() {
        StandIn.signIn();
        // a Steam web login that never gave the player's id: the sync finds the account troubled
        com.evnonia.plink.content.request.PlatformAccount steam = new com.evnonia.plink.content.request.PlatformAccount("steam");
        steam.setVerifyUrl("https://plink.example/steam/return");
        // blockingGet stores the account before the activity starts, so the start-up sync sees it.
        com.evnonia.plink.repository.Repository.main().account(steam).blockingGet();
        // The request count is taken now so the profile fetch is looked for only among requests
        // made after launch.
        int before = StandIn.server().requests().size();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabsActivity.class)).setup().get();
        // The /devices/ and /account/ steps wait for the Firebase token, which no stand-in gives;
        // the troubled accounts are loaded once a run.
        String profile = "GET /user/" + SettingsInstance.get().getSlug() + "/";
        StandIn.idleUntil(() -> {
            List<String> seen = StandIn.server().requests();
            // The troubled accounts request may come from any earlier point in the run, but the
            // profile request has to follow this launch.
            return seen.contains("GET /troubled_accounts/")
                    && seen.subList(before, seen.size()).contains(profile);
        });
        StandIn.idleUntil(() -> front(activity) != null);

        activity.findViewById(com.evnonia.plink.R.id.tabFeed).performClick();
        StandIn.idleUntil(() -> front(activity) instanceof FeedTabsFragment);
        activity.findViewById(com.evnonia.plink.R.id.tabContacts).performClick();
        StandIn.idleUntil(() -> front(activity) instanceof ContactsFragment);
        activity.findViewById(com.evnonia.plink.R.id.tabProfile).performClick();
        // The expected popup text is the app's relink string filled with the platform name,
        // "Steam".
        String relink = activity.getString(com.evnonia.plink.R.string.require_relink_account_popup, "Steam");
        StandIn.idleUntil(() -> com.evnonia.plink.screens.feed.FeedJobsTest.shows(activity.getWindow().getDecorView(), relink));
    }

    @Test
    public void postLinkOpensThePost() {
        StandIn.signIn();
        com.evnonia.plink.screens.feed.FeedJobsTest.writePost("Look at this play");
        String slug = com.evnonia.plink.screens.feed.FeedJobsTest.newestPost().getSlug();
        // The link's path carries the new post's slug, and setClass sends the intent to
        // TabsActivity whatever it would otherwise resolve to.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/post/" + slug + "/"))
                .setClass(RuntimeEnvironment.getApplication(), TabsActivity.class);
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class, link).setup().get();
        StandIn.idleUntil(() -> front(activity) instanceof FeedCommentsFragment
                && com.evnonia.plink.screens.feed.FeedJobsTest.shows(activity.getWindow().getDecorView(), "Look at this play"));
    }

    @Test
    public void sharedGameOpensCreatePost() {
        StandIn.signIn();
        Intent share = new Intent(Intent.ACTION_SEND).putExtra("game", new SimpleGameVM("fortnite"))
                .setClass(RuntimeEnvironment.getApplication(), TabsActivity.class);
        // Activities started by earlier tests are cleared, so the loop below sees only those from
        // this launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class, share).setup();
        List<String> started = new ArrayList<>();
        // All started intents are drained, and each is listed by class name, or by action when it
        // names no component, so a failed assertion prints what was started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(CreatePostActivity.class.getName()));
        // the news tab's pages are still loading: the tab host is closed, so their answers lay out
        // no window after this test (a layout while the next test sets up fails there)
        tabs.pause().stop().destroy();
    }
}

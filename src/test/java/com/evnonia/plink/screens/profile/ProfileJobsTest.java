package com.evnonia.plink.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.playtime.PlaytimeJobsTest;
import com.evnonia.plink.playtime.SyncPlaytimeService;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.login.SignupAnalysisJobTest;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.polarchart.PolarChart;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Another user's profile shows their name; a tap on its primary button's label follows
 * them, and on a blocked user's profile unblocks them. The own profile counts the user's games,
 * and its Playtime tab charts the games their phone reported and the time of their genres.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The tab host that openProfile started. */
    private ActivityController<TabsActivity> tabHost;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Closes the tab host, so that answers still on their way lay out no window after the test (a
     * layout while the next test sets up fails there).
     */
    @After
    public void closeTabHost() {
        // tabHost is only set by openProfile. Each test here calls it, and a test that did not
        // would fail here on null.
        tabHost.pause().stop().destroy();
    }

    @Test
    public void otherUsersProfileAndFollow() {
        // The first sign-in makes the user to be viewed and the second, below, makes the viewer,
        // so the profile is another user's.
        String other = StandIn.signIn().slug;
        String name = Repository.users().getFull(other, 2).blockingFirst().getUsername();
        StandIn.signIn();

        RecyclerView list = openProfile(other);
        String shown = ((TextView) list.findViewById(R.id.userName)).getText().toString();
        // Only the part of the username before its first '#' is compared; a name with no '#' is
        // compared whole.
        assertTrue(shown, shown.startsWith(name.split("#")[0]));

        TextView label = list.findViewById(R.id.buttonPrimary);
        assertEquals(list.getContext().getString(R.string.follow), label.getText().toString());
        tap(list, label);
        // Polls the repository's user until it is a contact.
        StandIn.idleUntil(() -> Repository.users().getFull(other, 2).blockingFirst().isContact());
    }

    @Test
    public void blockedUsersProfileUnblocks() {
        String other = StandIn.signIn().slug;
        StandIn.signIn();
        // The block is made before the profile opens, so its button must read unblock once the
        // answer arrives.
        Repository.users().block(other).blockingAwait();

        RecyclerView list = openProfile(other);
        TextView label = list.findViewById(R.id.buttonPrimary);
        // Laid out again on each poll, since the label may show another text until the blocked
        // state is bound.
        StandIn.idleUntil(() -> {
            layout(list);
            return list.getContext().getString(R.string.unblock).contentEquals(label.getText());
        });
        tap(list, label);
        StandIn.idleUntil(() -> !Repository.users().getFull(other, 2).blockingFirst().isBlocked());
    }

    @Test
    public void ownPlaytimeTabChartsReportedGamesAndGenres() throws ReflectiveOperationException {
        String me = StandIn.signIn().slug;
        // Two subscribed games make the games counter read 2 below.
        Repository.games().subscribeGame(null, "clash-royale", true).blockingAwait();
        Repository.games().subscribeGame(null, "among-us", true).blockingAwait();
        // with usage access the phone reports 90 minutes of Clash Royale and 20 of Among Us
        Application app = RuntimeEnvironment.getApplication();
        // Grants this app's uid the usage-stats operation, so reading usage counts as allowed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Each game gets a resume and a later pause. From 180 to 90 minutes ago gives 90 minutes,
        // and from 60 to 40 minutes ago gives 20.
        PlaytimeJobsTest.event(usage, "com.supercell.clashroyale", now - 180 * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        PlaytimeJobsTest.event(usage, "com.supercell.clashroyale", now - 90 * 60_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        PlaytimeJobsTest.event(usage, "com.innersloth.spacemafia", now - 60 * 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        PlaytimeJobsTest.event(usage, "com.innersloth.spacemafia", now - 40 * 60_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        // A true return from onStartJob means the job keeps working after it returns, so the wait
        // below is needed.
        assertTrue(Robolectric.setupService(SyncPlaytimeService.class).onStartJob(null));
        // Waits until the server's playtime for the user includes the second package, so the sync
        // has reached it.
        StandIn.idleUntil(() -> StandIn.server().playtimeOf(me).contains("com.innersloth.spacemafia"));

        RecyclerView list = openProfile(me);
        StandIn.idleUntil(() -> {
            layout(list);
            return "2".contentEquals(((TextView) list.findViewById(R.id.gamesCounter)).getText());
        });
        TabLayout.Tab playtime = ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1);
        assertEquals("Playtime", String.valueOf(playtime.getText()));
        tap(list, playtime.view);
        StandIn.idleUntil(() -> {
            layout(list);
            return list.findViewById(R.id.gamesLayout) != null && list.findViewById(R.id.genreChart) != null;
        });
        // the chart lists both games, the longer played first
        ViewGroup games = list.findViewById(R.id.gamesLayout);
        List<String> titles = new ArrayList<>();
        // Only visible children count, so hidden rows in the games layout are left out of the
        // order.
        for (int i = 0; i < games.getChildCount(); i++) {
            if (games.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) games.getChildAt(i).findViewById(R.id.gameTitle)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Clash Royale", "Among Us"), titles);
        String played = ((TextView) games.getChildAt(0).findViewById(R.id.duration)).getText().toString();
        // 90 minutes is 1 hour and 30 minutes, so the duration must start with the one-hour text
        // and a space.
        assertTrue(played, played.startsWith(list.getContext().getString(R.string.hours_short_count, 1) + " "));
        // the genres chart has each game's genre with its seconds, and no hint to start playing
        assertEquals(View.GONE, list.findViewById(R.id.hintLayout).getVisibility());
        Map<String, Float> genres = SignupAnalysisJobTest.sections((PolarChart) list.findViewById(R.id.genreChart));
        // Seconds per genre, within 1: 90 × 60 = 5400 for the 90-minute game, and 20 × 60 = 1200
        // for the 20-minute one.
        assertEquals(90 * 60f, genres.get("Strategy"), 1f);
        assertEquals(20 * 60f, genres.get("Indie"), 1f);
    }

    /** Starts the tabs and opens the profile of the user with the slug, shown once it has a name. */
    private RecyclerView openProfile(String slug) {
        tabHost = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity tabs = tabHost.get();
        tabs.getNavigator().openPlace(new ProfilePlace(slug));
        // The profile fragment lands in the front container, and the wait ends once any fragment
        // is there.
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container) != null);
        RecyclerView list = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container)
                .requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> {
            layout(list);
            return list.findViewById(R.id.userName) != null
                    && ((TextView) list.findViewById(R.id.userName)).getText().length() > 0;
        });
        return list;
    }

    /** A finger's tap on the middle of the view, sent through the list as the screen sends it. */
    private static void tap(RecyclerView list, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Adds each ancestor's left and top up to the list, giving the centre in the list's
        // coordinates. The view must sit inside the list, or the walk reaches a null parent and
        // fails.
        for (View v = view; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up follows 50 ms after the down at the same point, so the pair reads as a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Runs the main looper's pending work, so a click posted on the up is handled before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // Exactly 1000 by 4000 pixels, so the list lays out its rows without a sized window; the
        // tall height lets rows far down the profile be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }
}

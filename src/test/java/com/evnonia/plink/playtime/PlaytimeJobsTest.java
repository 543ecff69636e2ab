package com.evnonia.plink.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * Once the user grants usage access, the hourly SyncPlaytimeService job sends the play
 * sessions of the games the server tracks, which count into the game's play time; without the
 * grant it sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaytimeJobsTest {

    private static final String PUBG_MOBILE = "bf607039-5326-49a3-8e90-939da1884240";
    private static final long HOUR = 3_600_000L;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void syncJobSendsUsageOnlyWithPermission() {
        Activated me = StandIn.signIn();
        Application app = RuntimeEnvironment.getApplication();

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertEquals(false, Robolectric.setupService(SyncPlaytimeService.class).onStartJob(null));

        // an hour of PUBG Mobile, a game the server's settings track, and an app they do not
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        event(usage, "com.tencent.ig", now - 2 * HOUR, UsageEvents.Event.ACTIVITY_RESUMED);
        event(usage, "com.tencent.ig", now - HOUR, UsageEvents.Event.ACTIVITY_PAUSED);
        event(usage, "com.example.notes", now - HOUR / 2, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(Robolectric.setupService(SyncPlaytimeService.class).onStartJob(null));
        StandIn.idleUntil(() -> !"[]".equals(StandIn.server().playtimeOf(me.slug)));
        assertTrue(StandIn.server().playtimeOf(me.slug).contains("com.tencent.ig"));
        assertFalse(StandIn.server().playtimeOf(me.slug).contains("com.example.notes"));
        // the stats screen's play time of the game counts the hour
        assertEquals(3600, Repository.games().getUserGameData(me.slug, PUBG_MOBILE).blockingGet().getTotalPlaytime());
    }

    /** Adds one usage event of the app, as the system records it. */
    public static void event(UsageStatsManager usage, String app, long time, int type) {
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(app).setClass(app + ".Main").setTimeStamp(time).setEventType(type).build());
    }
}

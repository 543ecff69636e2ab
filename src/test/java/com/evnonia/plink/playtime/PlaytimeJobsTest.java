package com.evnonia.plink.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 59: once the user grants usage access, the hourly SyncPlaytimeService job sends the usage
 * period to the server; without the grant it sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaytimeJobsTest {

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

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(Robolectric.setupService(SyncPlaytimeService.class).onStartJob(null));
        StandIn.idleUntil(() -> !"[]".equals(StandIn.server().playtimeOf(me.slug)));
        assertTrue(StandIn.server().playtimeOf(me.slug).contains("period_start"));
    }
}

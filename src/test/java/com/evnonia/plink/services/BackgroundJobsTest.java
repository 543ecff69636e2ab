/*
 * Exercises two background paths. In the registration reminder, starting TabsActivity while signed
 * out schedules an alarm about 15 minutes ahead. Firing it shows the registration notification and
 * schedules the next alarm with tryNumber 2; once a user is signed in, delivering that intent to
 * LocalPushBroadcastReceiver shows nothing and schedules nothing. In the ping push, a ping message
 * handed to FirebasePushService queues a job for PongJobService. Running that job with parameters
 * built by reflection must set the user's lastTimeOnline on the server and finish without asking
 * to be rescheduled.
 */
package com.evnonia.plink.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The continue-registration reminder chain, and the alive ping a push asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs out, so the next test class starts as a new user (the app's settings outlive a test). */
    @AfterClass
    public static void signOut() {
        Repository.main().logout();
    }

    @Test
    public void registrationReminderRepeatsUntilTheUserSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A user who has not signed in yet (the tests share the app's settings).
        Repository.main().logout();
        // Opening the tabs while signed out is what schedules the first reminder alarm read next.
        Robolectric.buildActivity(TabsActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Trigger time minus now must lie in (14, 15] minutes, which leaves a minute of slack for
        // the time between scheduling and this line.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > 14 * 60_000 && delay <= 15 * 60_000);

        // The alarm goes off: the reminder shows and the next one is due in 15 minutes again.
        shadowOf(alarms).getScheduledAlarms().clear();
        // The scheduled list was emptied first, so the next alarm read afterwards is the one set
        // by this firing. send runs the pending intent, and the main looper is idled so the
        // receiver's work completes.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(null, NotificationUtils.NOTIFICATION_REGISTRATION);
        assertEquals(app.getString(R.string.notification_continue_registration_title),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent of the new alarm carries the retry count; after the first firing it is
        // 2.
        Intent next = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(2, next.getIntExtra("tryNumber", 0));

        // Signed in, the chain ends.
        StandIn.signIn();
        // Clearing notifications and alarms first means the null checks below see only what this
        // delivery does.
        notifications.cancelAll();
        shadowOf(alarms).getScheduledAlarms().clear();
        // The receiver is called directly with the saved intent, as the alarm would call it, now
        // that a user is signed in.
        new LocalPushBroadcastReceiver().onReceive(app, next);
        assertNull(shadowOf(notifications).getNotification(null, NotificationUtils.NOTIFICATION_REGISTRATION));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void pingPushSendsTheAliveStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activated me = StandIn.signIn();
        // A freshly signed-in user has no lastTimeOnline, so a later non-null value must come from
        // the pong job.
        assertNull(ApiFactory.getInstance().getPlinkService().getUserSingleNew(me.slug).blockingGet().lastTimeOnline);
        Map<String, String> data = new HashMap<>();
        data.put("type", "ping");
        // The content field is itself JSON, whose inner content value names the ping to answer.
        data.put("content", "{\"content\":\"ping_alive_status\",\"date\":\"instance-1\"}");
        FirebasePushService push = Robolectric.buildService(FirebasePushService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("plink@fcm.googleapis.com").setData(data).build());

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The pending job with id 0 must target PongJobService; its extras are handed to the
        // service below.
        JobInfo job = scheduler.getPendingJob(0);
        assertEquals(PongJobService.class.getName(), job.getService().getClassName());
        PongJobService service = Robolectric.buildService(PongJobService.class).create().get();
        // onStartJob must return true. The test then waits for the server to record the online
        // time and for the job to report finished, without a reschedule.
        assertTrue(service.onStartJob(parameters(job.getExtras())));
        StandIn.idleUntil(() -> ApiFactory.getInstance().getPlinkService().getUserSingleNew(me.slug)
                .blockingGet().lastTimeOnline != null);
        StandIn.idleUntil(() -> shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    /** What the system hands a job: its extras (JobParameters has no public constructor). */
    private static JobParameters parameters(PersistableBundle extras) throws Exception {
        // Picks the declared constructor with the most parameters; on a tie, the first one found
        // is kept.
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        // Each PersistableBundle slot gets the extras, each int gets 0 and each boolean gets
        // false; slots of any other type stay null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) {
                args[i] = extras;
            } else if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        // setAccessible lets newInstance call a constructor that is not public.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}

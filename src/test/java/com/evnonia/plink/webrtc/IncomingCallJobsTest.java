/*
 * Feeds incoming-call pushes into FirebasePushService and follows the ICallManager from
 * CallManagerInstance.get() as it records an incoming call and then accepts, rejects or drops it.
 * tetAtetWithCaller signs in the caller and then the callee, so the callee is the current user,
 * and it returns the caller's Activated through a one-element array. The incoming list can fill
 * after the push returns, so each test waits on hasIncomingCalls before acting. knowTheSounds runs
 * before each test so that Robolectric's media player can load the three raw sounds the call
 * screen plays.
 */
package com.evnonia.plink.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.services.FirebasePushService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * An incoming call arrives as a push, rings on the call screen, and is answered there,
 * rejected from its notification, or hung up by the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs out, so the next test class starts as a new user (the app's settings outlive a test). */
    @AfterClass
    public static void signOut() {
        Repository.main().logout();
    }

    /** Lets Robolectric's media player load the app's call sounds. */
    @Before
    public void knowTheSounds() {
        Application app = RuntimeEnvironment.getApplication();
        // Each sound is registered by its android.resource URI, built from the package name and
        // resource id, with a 500 ms duration and no preparation delay.
        for (int sound : new int[]{R.raw.incoming, R.raw.dialtone, R.raw.disconnect}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("android.resource://" + app.getPackageName() + "/" + sound)), new MediaInfo(500, 0));
        }
    }

    /** A push from the caller, fed to the app's Firebase service as Firebase would. */
    private static void pushIncoming(String squad, Activated caller) {
        // Most tests push the type voice_tet_a_tet_call_1.
        pushIncoming("voice_tet_a_tet_call_1", squad, caller);
    }

    private static void pushIncoming(String type, String squad, Activated caller) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        // The content names the squad and the caller's slug and username. The hangup push later
        // carries only the squad.
        data.put("content", "{\"squad\":\"" + squad + "\",\"initiated_by_user\":{\"slug\":\"" + caller.slug
                + "\",\"username\":\"caller\"}}");
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("plink@fcm.googleapis.com").setData(data).build());
    }

    /**
     * Grants the microphone and Bluetooth permissions, then signs in the caller and the callee.
     * The array carries the caller out because the return value is already the squad slug.
     */
    private static String tetAtetWithCaller(Activated[] caller) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        caller[0] = StandIn.signIn();
        StandIn.signIn();
        return Repository.squads().obtainTetAtet(caller[0].slug, true).blockingGet();
    }

    @Test
    public void acceptOnTheCallScreenJoinsTheCall() {
        Activated[] caller = new Activated[1];
        String squad = tetAtetWithCaller(caller);
        ICallManager manager = CallManagerInstance.get();
        pushIncoming(squad, caller[0]);
        StandIn.idleUntil(manager::hasIncomingCalls);
        assertEquals(squad, manager.getIncomingCalls().get(0).getSquad());

        WebRTCCallActivity activity = Robolectric.buildActivity(WebRTCCallActivity.class,
                WebRTCCallActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView accept = activity.findViewById(R.id.buttonAccept);
        // On screen with its word: its container is the one the screen shows while ringing.
        assertTrue(accept.isShown());
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        // One click moves the call from incoming to active.
        assertFalse(manager.hasIncomingCalls());
        assertTrue(manager.hasActiveCall());
        assertEquals(squad, manager.getActiveCall().get().getRequest().getSquadId());
        // The join reaches the server later, so the participant count of 1 is waited for.
        StandIn.idleUntil(() -> ApiFactory.getInstance().getPlinkService().getSquadSingle(squad).blockingGet()
                .conferenceActiveParticipants == 1);

        // Hanging up clears the active call at once, while the server's count back to 0 is waited
        // for.
        manager.hangupActiveCall();
        assertFalse(manager.hasActiveCall());
        StandIn.idleUntil(() -> ApiFactory.getInstance().getPlinkService().getSquadSingle(squad).blockingGet()
                .conferenceActiveParticipants == 0);
    }

    @Test
    public void acceptFromTheNotificationAsksForTheMicrophoneThenJoins() {
        Activated[] caller = new Activated[1];
        String squad = tetAtetWithCaller(caller);
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};
        // Permissions are denied before the push, so the answer screen has to ask for them.
        shadowOf(app).denyPermissions(permissions);
        ICallManager manager = CallManagerInstance.get();
        pushIncoming(squad, caller[0]);
        StandIn.idleUntil(manager::hasIncomingCalls);

        // The notification's Accept opens the screen, which asks the system for the microphone.
        WebRTCCallActivity activity = Robolectric.buildActivity(WebRTCCallActivity.class,
                WebRTCCallActivity.newAnswerIntent(app, manager.getIncomingCalls().get(0))).setup().get();
        // The permission request shows up as an activity started for result, and its request code
        // is reused to report the grant.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        shadowOf(app).grantPermissions(permissions);
        // Once both permissions are reported granted, with the shadow granting them too, the
        // screen joins at once: hasActiveCall holds without waiting.
        activity.onRequestPermissionsResult(request, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(manager.hasActiveCall());
        assertEquals(squad, manager.getActiveCall().get().getRequest().getSquadId());
        // Hangs up so the manager is left with no active call.
        manager.hangupActiveCall();
    }

    @Test
    public void plainOneToOneCallPushRings() {
        Activated[] caller = new Activated[1];
        String squad = tetAtetWithCaller(caller);
        ICallManager manager = CallManagerInstance.get();
        // The type without the _1 suffix must ring the same way.
        pushIncoming("voice_tet_a_tet_call", squad, caller[0]);
        StandIn.idleUntil(manager::hasIncomingCalls);
        assertEquals(squad, manager.getIncomingCalls().get(0).getSquad());
        // hangupHybridCall by squad removes the incoming entry at once.
        manager.hangupHybridCall(squad);
        assertFalse(manager.hasIncomingCalls());
    }

    @Test
    public void rejectFromTheNotificationDropsTheIncoming() {
        Activated[] caller = new Activated[1];
        String squad = tetAtetWithCaller(caller);
        ICallManager manager = CallManagerInstance.get();
        pushIncoming(squad, caller[0]);
        StandIn.idleUntil(manager::hasIncomingCalls);

        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the reject intent built for the first incoming
        // call, rather than through a broadcast.
        new IncomingCallBroadcastReceiver().onReceive(app,
                IncomingCallBroadcastReceiver.createRejectIntent(app, manager.getIncomingCalls().get(0)));
        // A reject leaves neither an incoming nor an active call.
        assertFalse(manager.hasIncomingCalls());
        assertFalse(manager.hasActiveCall());
    }

    @Test
    public void callersHangupPushDropsTheIncoming() {
        Activated[] caller = new Activated[1];
        String squad = tetAtetWithCaller(caller);
        ICallManager manager = CallManagerInstance.get();
        pushIncoming(squad, caller[0]);
        StandIn.idleUntil(manager::hasIncomingCalls);
        Map<String, String> hangup = new HashMap<>();
        hangup.put("type", "voice_tet_a_tet_hangup_1");
        hangup.put("content", "{\"squad\":\"" + squad + "\"}");
        // The hangup push is handled synchronously, so the incoming call is gone without waiting.
        Robolectric.buildService(FirebasePushService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("plink@fcm.googleapis.com").setData(hangup).build());
        assertFalse(manager.hasIncomingCalls());
    }
}

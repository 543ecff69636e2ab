/*
 * Exercises the ICallManager from CallManagerInstance.get() by placing voice calls from a
 * one-to-one chat. Each test signs in two users with StandIn.signIn, and the last one is the
 * caller. It starts a call from a bare host activity, then waits on the manager's state and on the
 * squad's voice participants as the server reports them. The call screen is built separately from
 * WebRTCCallActivity.newIntent, and its buttons act on the same IWebRTCCall the test holds. The
 * desktop test borrows helpers from AttachDesktopJobsTest and SettingsJobsTest to connect a
 * desktop client and to click a dialog row.
 */
package com.evnonia.plink.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.content.SquadDto;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.profile.attach_desktop.AttachDesktopJobsTest;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.webrtc.impl.RemoteCall;

import java.util.Collections;
import java.util.List;

import okhttp3.WebSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A voice call from a chat reaches the server's voice access and the LiveKit
 * boundary (nothing answers there), shows the call screen, and the screen's hangup ends it; with
 * the desktop app online the call offers it, and "Redirect pc" hands the call to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs out, so the next test class starts as a new user (the app's settings outlive a test). */
    @AfterClass
    public static void signOut() {
        Repository.main().logout();
    }

    private static List<String> voiceRoom(String squad) {
        SquadDto dto = ApiFactory.getInstance().getPlinkService().getSquadSingle(squad).blockingGet();
        // A null list from the server counts as an empty room, so callers can use isEmpty or
        // compare lists directly.
        return dto.voiceActiveParticipantsSlugs == null ? Collections.emptyList() : dto.voiceActiveParticipantsSlugs;
    }

    @Test
    public void callJoinsTheRoomAndHangupLeavesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the call does not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        Activated other = StandIn.signIn();
        // The second sign-in becomes the current user: me places the call, and other is only the
        // chat's other member.
        Activated me = StandIn.signIn();
        String squad = Repository.squads().obtainTetAtet(other.slug, true).blockingGet();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ICallManager manager = CallManagerInstance.get();
        manager.call(host, squad);
        // The wait needs an active call whose first emitted connect progress is at step 1.
        StandIn.idleUntil(() -> manager.hasActiveCall()
                && manager.getActiveCall().get().observeConnect().blockingFirst().getCurrent() == 1);
        IWebRTCCall call = manager.getActiveCall().get();
        assertEquals(squad, call.getRequest().getSquadId());
        assertTrue(call.getRequest().isTetAtet());
        // Only the caller is in the server's voice room; nobody answers.
        assertEquals(Collections.singletonList(me.slug), voiceRoom(squad));
        // The LiveKit socket is refused: the call stays at its first step and tries again later.
        assertEquals(1, call.observeConnect().blockingFirst().getCurrent());

        // The manager, made once per class loader, started this screen from its application.
        Intent screen = WebRTCCallActivity.newIntent(app);
        WebRTCCallActivity activity = Robolectric.buildActivity(WebRTCCallActivity.class, screen).setup().get();
        // After one click each, the call reports speaker on and mic disabled.
        activity.findViewById(R.id.buttonSpeaker).performClick();
        activity.findViewById(R.id.buttonMic).performClick();
        assertTrue(call.isSpeakerOn());
        assertTrue(call.isMicDisabled());
        View hangup = activity.findViewById(R.id.buttonHangup);
        assertEquals(View.VISIBLE, hangup.getVisibility());
        // hasActiveCall is false as soon as the click returns. The empty server room and the
        // finishing screen come later and are waited for.
        hangup.performClick();
        assertFalse(manager.hasActiveCall());
        StandIn.idleUntil(() -> voiceRoom(squad).isEmpty());
        StandIn.idleUntil(activity::isFinishing);
    }

    @Test
    public void refusedAccessEndsTheCallWithTheServersMessage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        Activated stranger = StandIn.signIn();
        StandIn.signIn();
        String squad = Repository.squads().obtainTetAtet(stranger.slug, true).blockingGet();
        // The stranger and the second user share the chat. The third sign-in leaves an outside
        // user as current, so the server refuses voice access.
        StandIn.signIn();

        ICallManager manager = CallManagerInstance.get();
        manager.call(Robolectric.buildActivity(Activity.class).setup().get(), squad);
        // The wait needs both a toast and no active call; the toast text is the server's refusal
        // message.
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null && !manager.hasActiveCall());
        assertEquals("You are not a member of this squad.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callWithTheDesktopOnlineOffersItAndRedirectPcHandsItOver() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        Activated other = StandIn.signIn();
        Activated me = StandIn.signIn();
        String squad = Repository.squads().obtainTetAtet(other.slug, true).blockingGet();
        // A desktop is attached as call-desktop and its app connects. The WebSocket is kept so it
        // can be closed at the end.
        Repository.main().attachDesktop("call-desktop").blockingGet();
        WebSocket desktop = AttachDesktopJobsTest.desktopAppConnects("call-desktop");
        // What the tabs do once the FCM token is sent (Google Play services, out of reach here).
        Repository.users().syncOnlineDesktops().blockingAwait();

        ICallManager manager = CallManagerInstance.get();
        manager.call(Robolectric.buildActivity(Activity.class).setup().get(), squad);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The device chooser lists two rows, and the call_from_phone row starts the call on the
        // phone.
        assertEquals(2, devices.getAdapter().getItemCount());
        SettingsJobsTest.clickRow(devices, app.getString(R.string.call_from_phone));
        StandIn.idleUntil(() -> manager.hasActiveCall() && !voiceRoom(squad).isEmpty());

        WebRTCCallActivity activity = Robolectric.buildActivity(WebRTCCallActivity.class,
                WebRTCCallActivity.newIntent(app)).setup().get();
        View redirect = activity.findViewById(R.id.buttonRedirectPc);
        // The test waits for the Redirect pc button to become visible before clicking it.
        StandIn.idleUntil(() -> redirect.getVisibility() == View.VISIBLE);
        redirect.performClick();
        // After the redirect the active call is a RemoteCall, and its connect progress is
        // complete: current equals total.
        StandIn.idleUntil(() -> manager.getActiveCall().get() instanceof RemoteCall);
        Connect progress = manager.getActiveCall().get().observeConnect().blockingFirst();
        assertEquals(progress.getTotal(), progress.getCurrent());
        // The phone left, the desktop holds the call until it is hung up there.
        StandIn.idleUntil(() -> voiceRoom(squad).equals(Collections.singletonList(me.slug)));
        activity.findViewById(R.id.buttonHangup).performClick();
        StandIn.idleUntil(() -> !manager.hasActiveCall());
        // Hanging up on the phone also empties the server's room, where the desktop held the call.
        assertTrue(voiceRoom(squad).isEmpty());

        // Closes the desktop socket with the normal-closure code 1000, calls pushDesktop with
        // false, and waits until no online desktop is left.
        desktop.close(1000, null);
        AttachDesktopJobsTest.pushDesktop("call-desktop", false);
        StandIn.idleUntil(() -> Repository.users().getOnlineDesktops().blockingGet().isEmpty());
    }
}

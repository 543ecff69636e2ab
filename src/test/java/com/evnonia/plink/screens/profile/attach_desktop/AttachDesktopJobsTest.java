/*
 * Opens settings, taps the desktop item and checks that AttachDesktopActivity starts. There, a
 * scan result with the code desktop-code-1 is fed back as if from QrScanActivity. The test waits
 * for the confirming dialog, checks for one more session and closes the dialog. Two public static
 * helpers, shared with other tests, connect a desktop socket with the token the server issued for
 * a code and feed desktop online or offline pushes to the app's push service; the online label
 * follows those pushes.
 */
package com.evnonia.plink.screens.profile.attach_desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.qr.QrScanActivity;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.server.StubServer;
import com.evnonia.plink.services.FirebasePushService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the settings' desktop item, the user scans the desktop app's QR code; the server
 * signs that desktop in as the user, which gets one more session, and the desktop item shows it
 * online while the desktop app is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachDesktopJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * The desktop app signed in by this QR code connects with its token, as the desktop app does;
     * answers once the server lists it online.
     */
    public static WebSocket desktopAppConnects(String code) {
        StubServer server = StandIn.server();
        // Connects to the server's chat socket with the token the stub server holds for that code;
        // the listener ignores every message.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.url() + "wss/chat/")
                .header("Authorization", "Token " + server.desktopToken(code)).build(), new WebSocketListener() { });
        // Waits until the desktops query lists exactly one desktop, the connected one.
        StandIn.idleUntil(() -> ApiFactory.getInstance().getPlinkService().getDesktops(1, 20, true)
                .blockingGet().getResults().size() == 1);
        return socket;
    }

    /** The server's push on the desktop's state, fed to the app's Firebase service as Firebase would. */
    public static void pushDesktop(String code, boolean online) {
        Map<String, String> data = new HashMap<>();
        // The push type chooses online or offline. The content is JSON naming the code as slug,
        // built by hand, so a code containing a quote would break it.
        data.put("type", online ? "you_are_desktop_online" : "you_are_desktop_offline");
        data.put("content", "{\"slug\":\"" + code + "\"}");
        // A new service is built and created on each call, then handed the message directly.
        Robolectric.buildService(FirebasePushService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("plink@fcm.googleapis.com").setData(data).build());
    }

    @Test
    public void scanAttachesTheDesktop() {
        Fragment settings = SettingsJobsTest.open(Place.simple(Place.Id.settings));
        // The session count before the scan, to compare with the count after it.
        int sessions = Repository.main().getSessions().blockingGet().size();
        shadowOf(settings.requireActivity()).clearNextStartedActivities();
        settings.requireView().findViewById(R.id.desktopLayout).performClick();
        Intent next = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(AttachDesktopActivity.class.getName(), next.getComponent().getClassName());

        AttachDesktopActivity attach = Robolectric.buildActivity(AttachDesktopActivity.class, next).setup().get();
        attach.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(attach).getNextStartedActivityForResult();
        assertEquals(QrScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Answers the scan request with RESULT_OK and the code in the QR_SCAN_RESULT extra, as a
        // finished scan would.
        shadowOf(attach).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(QrScanActivity.QR_SCAN_RESULT, "desktop-code-1"));

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sessions + 1, Repository.main().getSessions().blockingGet().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the positive button to finish the activity.
        StandIn.idleUntil(attach::isFinishing);
        assertTrue(attach.isFinishing());

        WebSocket desktop = desktopAppConnects("desktop-code-1");
        pushDesktop("desktop-code-1", true);
        TextView online = settings.requireView().findViewById(R.id.desktopOnline);
        StandIn.idleUntil(() -> settings.getString(R.string.online).contentEquals(online.getText()));
        // Closes with code 1000, normal closure, so the server drops the desktop from its online
        // list.
        desktop.close(1000, null);
        StandIn.idleUntil(() -> ApiFactory.getInstance().getPlinkService().getDesktops(1, 20, true)
                .blockingGet().getResults().isEmpty());
        // The offline push comes only after the server lists no desktop, and it must clear the
        // label.
        pushDesktop("desktop-code-1", false);
        StandIn.idleUntil(() -> online.length() == 0);
    }
}

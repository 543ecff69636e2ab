package com.evnonia.plink.screens.profile.attach_desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.qr.QrScanActivity;
import com.evnonia.plink.screens.settings.SettingsJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 54: from the settings' desktop item, the user scans the desktop app's QR code; the server
 * signs that desktop in as the user, which gets one more session.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachDesktopJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void scanAttachesTheDesktop() {
        Fragment settings = SettingsJobsTest.open(Place.simple(Place.Id.settings));
        int sessions = Repository.main().getSessions().blockingGet().size();
        shadowOf(settings.requireActivity()).clearNextStartedActivities();
        settings.requireView().findViewById(R.id.desktopLayout).performClick();
        Intent next = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(AttachDesktopActivity.class.getName(), next.getComponent().getClassName());

        AttachDesktopActivity attach = Robolectric.buildActivity(AttachDesktopActivity.class, next).setup().get();
        attach.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(attach).getNextStartedActivityForResult();
        assertEquals(QrScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(attach).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(QrScanActivity.QR_SCAN_RESULT, "desktop-code-1"));

        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sessions + 1, Repository.main().getSessions().blockingGet().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(attach::isFinishing);
        assertTrue(attach.isFinishing());
    }
}

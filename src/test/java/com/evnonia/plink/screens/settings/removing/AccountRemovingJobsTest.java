package com.evnonia.plink.screens.settings.removing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.PaywallFailCallback;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 52: deleting the account. A user without pro is offered the discount paywall first; when
 * that fails, the account is deleted on the server and the login screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRemovingJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void deleteWhenTheDiscountFails() {
        Fragment removing = SettingsJobsTest.open(Place.simple(Place.Id.account_removing));
        Activity tabs = removing.requireActivity();
        shadowOf(tabs).clearNextStartedActivities();

        removing.requireView().findViewById(R.id.buttonRemove).performClick();
        confirm();
        // The discount paywall waits for Play Billing, which this machine lacks; the paywall
        // engine then reports the failure to the screen, which deletes the account.
        ((PaywallFailCallback) removing).onPaywallFail(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        StandIn.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent login = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(SettingsInstance.get().isUserAuthorized());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

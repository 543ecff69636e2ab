package com.evnonia.plink.screens.settings.removing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.LoginJobsTest;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.pro.DiscountProActivity;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting the account. A user without pro is offered the discount paywall first; when
 * they decline it and confirm again, the account is deleted on the server and the login screen
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRemovingJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void deleteAfterDecliningTheDiscount() {
        Fragment removing = SettingsJobsTest.open(Place.simple(Place.Id.account_removing));
        Activity tabs = removing.requireActivity();
        shadowOf(tabs).clearNextStartedActivities();

        removing.requireView().findViewById(R.id.buttonRemove).performClick();
        confirm();
        // The discount offer, priced by the store: the weekly price struck through, then the
        // discounted one.
        StandIn.idleUntil(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
        Intent offer = shadowOf(tabs).getNextStartedActivityForResult().intent;
        DiscountProActivity discount = Robolectric.buildActivity(DiscountProActivity.class, offer).setup().get();
        assertEquals("$9.99", ((TextView) discount.findViewById(R.id.oldPrice)).getText().toString());
        assertEquals("$1.99", ((TextView) discount.findViewById(R.id.newPrice)).getText().toString());

        discount.onBackPressed();
        shadowOf(tabs).receiveResult(offer, shadowOf(discount).getResultCode(), shadowOf(discount).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        // the offer and the tab host's own starts (the social links offer) stay in the list of
        // started activities: the login screen is waited for by its class
        StandIn.idleUntil(() -> LoginJobsTest.started(tabs, LoginActivity.class));
        assertFalse(SettingsInstance.get().isUserAuthorized());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

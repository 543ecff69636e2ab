/*
 * Signs a user in, opens the profile tab and taps its Pro button, then checks that the next
 * activity started for a result is the paywall. That intent builds the paywall, whose cost text
 * must hold the store's weekly price. A tap on pay must end in an ERROR answer, with the screen
 * still open, no purchase posted and the user still free.
 */
package com.evnonia.plink.screens.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.evnonia.plink.Billing;
import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.settings.SettingsInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Pro paywall from the profile's Pro button. The store prices the weekly product, and
 * a purchase ends unpaid (the store declines the payment), so the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void proButtonOpensThePaywallWithItsPriceAndBuyingEndsUnpaid() {
        StandIn.signIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.findViewById(R.id.tabProfile).performClick();
        StandIn.idleUntil(() -> tabs.findViewById(R.id.buttonPremium) != null);
        // Drops activities started earlier, so the one taken below can only come from the Pro tap.
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.buttonPremium).performClick();
        // Peeks, so the wait leaves the started activity in place for the get below to take.
        StandIn.idleUntil(() -> shadowOf(tabs).peekNextStartedActivityForResult() != null);
        Intent paywall = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(NewPayProActivity.class.getName(), paywall.getComponent().getClassName());

        // Built from the captured intent, so the paywall gets whatever extras the profile put on
        // it.
        NewPayProActivity screen = Robolectric.buildActivity(NewPayProActivity.class, paywall).setup().get();
        String cost = ((TextView) screen.findViewById(R.id.cost)).getText().toString();
        assertTrue(cost, cost.contains("$9.99"));

        // The store's answer to the purchase, heard as the pay screen's own listener hears it.
        List<Integer> answers = new ArrayList<>();
        Billing.get().connect((result, purchases) -> answers.add(result.getResponseCode()));
        screen.findViewById(R.id.buttonPay).performClick();
        StandIn.idleUntil(() -> !answers.isEmpty());
        assertEquals(BillingClient.BillingResponseCode.ERROR, (int) answers.get(0));
        assertFalse(screen.isFinishing());
        assertFalse(StandIn.server().requests().contains("POST /purchases/"));
        assertFalse(SettingsInstance.get().supposedIsPremium());
    }
}

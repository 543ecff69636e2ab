package com.evnonia.plink.screens.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evnonia.plink.Billing;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.settings.SettingsInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 68: the Pro paywall as TabsActivity.offerPayProAccount starts it. Billing answers unpaid
 * here (no store), so the engine reports a failure, opens no pay screen and the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void paywallWithoutStoreFailsAndLeavesTheUserFree() {
        StandIn.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No store on this device: the billing service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        Billing billing = Billing.get();
        List<Integer> failures = new ArrayList<>();

        new PaywallEngine().startPaywall(activity, SettingsInstance.get(), "test", true, 1, Style.BASIC,
                billing, failures::add);
        // The engine waits for the client; the connection's answer reaches it.
        shadowOf(Looper.getMainLooper()).idle();
        billing.connect((result, purchases) -> { });
        StandIn.idleUntil(() -> !failures.isEmpty());

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(SettingsInstance.get().supposedIsPremium());
    }
}

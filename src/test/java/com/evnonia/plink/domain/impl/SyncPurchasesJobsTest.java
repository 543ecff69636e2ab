package com.evnonia.plink.domain.impl;

import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.BillingClient;
import com.evnonia.plink.Billing;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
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
 * The purchase sync, as TabsActivity runs it once billing is ready. It sends the server
 * what the store says the user owns: nothing is paid, so nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPurchasesJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void syncSendsNothingWhenNothingIsPaid() {
        StandIn.signIn();
        Robolectric.buildActivity(TabsActivity.class).setup();
        List<BillingClient> ready = new ArrayList<>();
        Billing.get().getReady(ready::add);
        StandIn.idleUntil(() -> !ready.isEmpty());

        boolean[] synced = {false};
        new SyncPurchasesCaseImpl(ready.get(0), SettingsInstance.get(), Repository.main(), Repository.users())
                .syncWithBackend(true)
                .subscribe(() -> synced[0] = true);
        StandIn.idleUntil(() -> synced[0]);
        assertFalse(StandIn.server().requests().contains("POST /purchases/"));
    }
}

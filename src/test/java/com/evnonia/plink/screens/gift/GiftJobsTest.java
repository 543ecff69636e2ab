package com.evnonia.plink.screens.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnonia.plink.Billing;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.games.SelectGameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 70: the gift sheet loads the server's gifts, then their prices from the store; without a
 * store it closes with the error instead of crashing, so nothing can be bought.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void giftSheetWithoutStoreClosesWithTheError() {
        Activated friend = StandIn.signIn();
        StandIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();

        BuyGiftFragment sheet = BuyGiftFragment.newInstance(new SimpleUser(friend.slug), "gift_list");
        sheet.show(host.getSupportFragmentManager(), "buy-gift");
        shadowOf(Looper.getMainLooper()).idle();
        Billing.get().connect((result, purchases) -> { });
        // The catalogue came from the server; its prices need the store, so the sheet closes.
        StandIn.idleUntil(() -> !sheet.isAdded());
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("buy-gift"));
    }
}

package com.evnonia.plink.screens.matching.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.evnonia.plink.Billing;
import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.games.SelectGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The boost dialog lists the store's boost packs with their prices. Paying ends unpaid:
 * the store declines the payment, and a store purchase that reaches the server is answered unpaid
 * too (it can't be verified), so the dialog shows the error and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBoostJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Shows the boost dialog as the matching screen does and waits for its packs. */
    private static SimplePayBoostDialog showDialog() {
        StandIn.signIn();
        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        SimplePayBoostDialog dialog = SimplePayBoostDialog.newInstance(new UserGameVM("dota-2"), "boost", 2);
        dialog.show(host.getSupportFragmentManager(), "boost");
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.idleUntil(() -> dialog.getSelected() != null);
        return dialog;
    }

    @Test
    public void dialogListsTheBoostsAndPayEndsUnpaid() {
        SimplePayBoostDialog dialog = showDialog();
        Dialog shown = dialog.requireDialog();
        for (int pack : new int[]{R.id.base, R.id.megapack, R.id.ultrapack}) {
            TextView cost = shown.findViewById(pack).findViewById(R.id.cost);
            assertTrue(cost.getText().toString(), cost.getText().toString().contains("$0.99"));
        }

        // The store's answer to the purchase, heard as the dialog's own listener hears it.
        List<Integer> answers = new ArrayList<>();
        Billing.get().connect((result, purchases) -> answers.add(result.getResponseCode()));
        shown.findViewById(R.id.buttonPay).performClick();
        StandIn.idleUntil(() -> !answers.isEmpty());
        assertEquals(BillingClient.BillingResponseCode.ERROR, (int) answers.get(0));
        assertFalse(dialog.getPresenter().isBuying());
        assertTrue(dialog.isAdded());
        assertFalse(StandIn.server().requests().contains("POST /boost_transactions/"));
    }

    @Test
    public void unpaidBoostShowsTheErrorAndStaysOpen() {
        SimplePayBoostDialog dialog = showDialog();
        BuyBoostPresenter presenter = dialog.getPresenter();

        // A purchase as the store would hand over a paid one (test-made; the stand-in pays none).
        presenter.fireBoostBuyed("10_boosts_package", "purchase-token", 10);
        assertTrue(presenter.isBuying());
        StandIn.idleUntil(() -> !presenter.isBuying());
        assertEquals("The payment could not be verified.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }
}

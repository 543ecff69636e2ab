package com.evnonia.plink.screens.matching.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A boost bought in the store reaches the server, which answers unpaid here (the store's
 * purchase can't be verified): the buy dialog's presenter stops loading, shows the error and
 * never closes as bought.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBoostJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void unpaidBoostShowsTheErrorAndStaysOpen() {
        StandIn.signIn();
        List<Boolean> loading = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        List<String> bought = new ArrayList<>();
        BuyBoostPresenter presenter = new BuyBoostPresenter(new UserGameVM("dota-2"));
        presenter.attachView(new IBuyBoostView() {
            @Override
            public void displayLoading(boolean display) {
                loading.add(display);
            }

            @Override
            public void showError(Throwable error) {
                errors.add(error);
            }

            @Override
            public void closeAsSuccess(String orderId, int countBought) {
                bought.add(orderId);
            }
        });
        presenter.resumeView();

        presenter.fireBoostBuyed("boost_3", "purchase-token", 3);
        assertTrue(presenter.isBuying());
        StandIn.idleUntil(() -> !errors.isEmpty());
        assertEquals(402, ((ApiException) errors.get(0)).getHttpCode());
        assertFalse(presenter.isBuying());
        assertEquals(false, loading.get(loading.size() - 1));
        assertTrue(bought.isEmpty());
    }
}

/*
 * Callbacks the boost purchase presenter uses to show loading, failure and a successful purchase.
 */
package com.evnonia.plink.screens.matching.boost;

import com.evnonia.plink.screens.IMvpView;

public interface IBuyBoostView extends IMvpView {
    void displayLoading(boolean display);

    void showError(Throwable error);

    void closeAsSuccess(String orderId, int countBought);
}

/*
 * Screen actions the account-removal presenter drives: dialogs, paywall, loading overlay, errors
 * and navigation.
 */
package com.evnonia.plink.screens.settings.removing;

import com.evnonia.plink.screens.IMvpView;

public interface IAccountRemovingView extends IMvpView {
    void showDiscountPaywall();
    void displayLoading(boolean loading);
    void displayErorr(Throwable error);
    void startLogin();
    void goBack();
    void showFirstConfirmation();
    void showYouSureConfirmation();
}

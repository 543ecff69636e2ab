/*
 * Callbacks the boost discount presenter drives: loading toggle, error display and a success close
 * carrying the purchase token.
 */
package com.evnonia.plink.screens.matching.boost.discount;

import com.evnonia.plink.screens.IMvpView;

public interface IBoostDiscountView extends IMvpView {

    void closeAsSuccess(String token);
    void displayLoading(boolean loading);
    void showError(Throwable error);
}

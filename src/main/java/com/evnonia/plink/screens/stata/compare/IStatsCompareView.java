/*
 * Callbacks a presenter drives on the comparison screen: loading indicator on or off, compared
 * values, a reported error, or error-then-close.
 */
package com.evnonia.plink.screens.stata.compare;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.screens.IMvpView;

public interface IStatsCompareView extends IMvpView {

    void displayLoading(boolean isLoading);

    void closeCauseError(Throwable throwable);

    void displayStats(@NonNull ComparedStats comparedStats);

    void showError(Throwable throwable);
}

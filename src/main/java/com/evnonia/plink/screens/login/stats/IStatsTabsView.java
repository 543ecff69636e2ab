/*
 * Callbacks the stats presenter drives on its view: the full entry list, single-entry updates,
 * errors, moving on and showing the paywall.
 */
package com.evnonia.plink.screens.login.stats;

import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IStatsTabsView extends IMvpView {
    void goNext();

    void showError(Throwable t);

    void displayData(List<StatsEntry> list);

    void notifyEntryChanged(int position);

    void showPaywall();
}

/*
 * View contract for the TFT statistics screen, built on the generic MVP and statistics view
 * interfaces. It covers full data, an empty state, full-screen loading, a refresh toggle, errors,
 * and two ways of passing teammate lists.
 */
package com.evnonia.plink.screens.stata.tft;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface ITftView extends IMvpView, IBaseStatisticsView {
    void displayData(TftStatistics statistics);

    void displayNoData();

    void displayFullscreenLoading();

    void displayRefreshing(boolean refreshing);

    void displayError(Throwable error);

    void showTeammatesList(List<SimpleUser> teammates);

    void displayTeammates(List<SimpleUser> teammates);
}

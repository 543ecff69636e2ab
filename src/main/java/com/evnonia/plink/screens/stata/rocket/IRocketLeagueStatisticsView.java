/*
 * Display contract the statistics presenter drives: full-screen loading, pull-to-refresh spinners,
 * loaded stats, an empty state, errors and the teammates list, on top of the shared statistics
 * view.
 */
package com.evnonia.plink.screens.stata.rocket;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IRocketLeagueStatisticsView extends IMvpView, IBaseStatisticsView {

    void displayNoData();
    void displayError(Throwable e);
    void displayFullscreenLoading();
    void displayRefreshing(boolean refreshing);
    void displayData(RocketLeagueStats data);
    void displayTeammates(List<SimpleUser> teammates);

}

/*
 * Declares the display callbacks a statistics screen implements so its caller can show error,
 * loading, refresh and hidden-statistics states, a LolStats result and teammate lists, and toggle
 * swipe refresh.
 */
package com.evnonia.plink.screens.stata.lol;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface ILolStataView extends IMvpView, IBaseStatisticsView{
    void displayError(Throwable e, boolean pullToRefresh);

    void displayLoading();

    void displayData(LolStats stats);

    void displayTeammates(List<SimpleUser> teammates);

    void displayStatisticsIsHidden(String userId, boolean disableFab);

    void displayRefreshing(boolean pullToRefresh);

    void setSwipeRefreshAvailable(boolean swipeRefreshAvailable);
    void showTeammates(List<SimpleUser> users);
}

/*
 * Declares the callbacks a view implements to show Overwatch statistics: loading and refresh
 * state, the stats themselves, teammates, the result of a nickname change, errors with connection
 * status, and a notice that statistics are hidden. It joins the generic MVP view and base
 * statistics view contracts.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IOverwatchStataView extends IMvpView, IBaseStatisticsView {
    void showTeammates(List<SimpleUser> teammates);
    void setSwipeRefreshAvailable(boolean availability);
    void displayLoading();
    void displayRefreshing(boolean refreshing);
    void displayData(OverwatchStatsWrapper stats);
    void displayTeammates(List<SimpleUser> friends);
    void displayNicknameChanged(String nickname, boolean errorOccur);
    void displayError(Throwable exception, boolean isConnectionAvailable);
    void displayStatisticsIsHidden(String hiddenUsername, boolean myProfile);
}

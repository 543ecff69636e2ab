/*
 * Callbacks the Dota statistics presenter uses to drive its screen. The display methods show load
 * state and results, and the show methods answer user actions on matches, menus and teammates.
 * loadingFailed is true when a failure leaves no cached data, and me is true for the signed-in
 * user's own statistics.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IDotaStataView extends IMvpView, IBaseStatisticsView {
    void displayLoading();

    void displayRefreshing(boolean refreshing);

    void displayError(Throwable error, boolean loadingFailed);

    void displayData(DotaStata data);

    void displayStatisticsIsHidden(boolean me);

    void displayTeammates(List<SimpleUser> teammates);

    void setSwipeRefreshAvailable(boolean available);

    void showMatchMenu(String matchId);

    void displaySharedStatSuccess();

    void showTeammates(List<SimpleUser> teammates);

    void showMatch(DotaStata.RecentMatch match, boolean me);
}

/*
 * Declares the callbacks a statistics screen implements to show loaded data, loading, errors,
 * refresh state, hidden statistics and teammate lists, on top of the inherited MVP view and shared
 * statistics view contracts.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IWotStataView extends IMvpView, IBaseStatisticsView {

    void displayData(WotStata stataPlayers);
    void displayLoading();
    void displayError(Throwable t, boolean refreshing);
    void displayRefreshing(boolean show);
    void showTeammates(List<SimpleUser> data);

    void displayStatisticsIsHidden(String message, boolean isLoggedIn);
    void setSwipeRefreshAvailable(boolean available);
    void displayTeammates(List<SimpleUser> teammates);
}

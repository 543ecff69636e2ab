/*
 * View contract for the stats screen. It adds loading, refreshing, data, game and teammates
 * display, plus closing on an error, to the IMvpView and IPostsActionsView contracts.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.common.IPostsActionsView;

import java.util.List;

public interface IUniversalStatsView extends IMvpView, IPostsActionsView
{
    void displayLoading();
    void displayRefreshing(boolean show);
    void displayData(UniversalStats stats);
    void displayGame(SimpleGameVM game);
    void displayTeammates(List<SimpleUser> teammates);

    void closeCauseError(Throwable error);
}

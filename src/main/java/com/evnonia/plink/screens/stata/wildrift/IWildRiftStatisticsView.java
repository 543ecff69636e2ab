/*
 * Lists the calls a presenter makes to drive the Wild Rift statistics screen: loaded stats, an
 * empty state, an error, a fullscreen loader, the pull-to-refresh spinner and the teammates who
 * play the game.
 */
package com.evnonia.plink.screens.stata.wildrift;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IWildRiftStatisticsView extends IMvpView, IBaseStatisticsView {

    void displayData(StatsWrapper wrapper);

    void displayNoData();

    void displayError(Throwable e);

    void displayFullscreenLoading();

    void displayRefreshing(boolean refreshing);

    void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates);

}

/*
 * Screen contract for GenshinStatisticsPresenter: stats, an empty state, teammates, two loading
 * styles and errors. Unlike the generic view, displayNoData here takes no reason.
 */
package com.evnonia.plink.screens.stata.genshin;

import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IGenshinStatisticsView extends IMvpView, IBaseStatisticsView {
    void displayData(GenshinStatistics stats);

    void displayNoData();

    void displayTeammates(List<SimpleUser> users);

    void displayFullscreenLoading();

    void displayRefreshing(boolean refreshing);

    void displayError(Throwable exc);
}

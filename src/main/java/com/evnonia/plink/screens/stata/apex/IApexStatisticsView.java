/*
 * View contract the Apex statistics presenter drives: full stats, the no-data and
 * fullscreen-loading states, the teammates list, errors, and the refresh indicator toggle.
 */
package com.evnonia.plink.screens.stata.apex;

import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IApexStatisticsView extends IMvpView, IBaseStatisticsView {
    void displayStatistics(ApexStats stats);

    void displayNoData();

    void displayFullscreenLoading();

    void displayTeammates(List<SimpleUser> teammates);

    void displayError(Throwable thr);

    void displayRefreshing(boolean refreshing);
}

/*
 * Callbacks that CoDMWStatisticsPresenter makes on its screen to show loading, data, no-data,
 * error and teammate states, and to open the teammates list or the hidden-profile instruction.
 */
package com.evnonia.plink.screens.stata.codmw;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface ICoDMWStatisticsView extends IMvpView, IBaseStatisticsView {
    void displayFullscreenLoading();

    /**
     * The presenter passes true only when the viewer's own profile is hidden.
     */
    void displayNoData(boolean profileIsHidden);

    void displayData(CoDMWStatistics stats);

    void displayRefreshing(boolean refreshing);

    void displayError(Throwable throwable);

    void displayTeammates(List<SimpleUser> teammates);

    void showTeammatesList(List<SimpleUser> teammates);

    void showHiddenProfileInstruction();
}

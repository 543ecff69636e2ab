/*
 * The calls the presenter makes to render the screen. In the fragment, displayFullscreenLoading,
 * displayData and displayNoData each choose one of the loading, content or empty layouts, while
 * the other methods change no layout visibility.
 */
package com.evnonia.plink.screens.stata.division;

import com.evnonia.plink.content.viewmodels.Division2StatVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IDivisionStatisticsView extends IMvpView, IBaseStatisticsView {

    void displayData(Division2StatVM data);

    void displayNoData();

    void displayError(Throwable throwable);

    void displayTeammates(List<SimpleUser> teammatesList);

    void displayFullscreenLoading();

    /**
     * Opens the full list of teammates, unlike displayTeammates, which only updates the counter
     * and its visibility.
     */
    void showTeammatesList(List<SimpleUser> teammatesList);

    void displayRefreshing(boolean refreshing);

}

/*
 * Screen contract for GenericStatsPresenter: data, two loading styles, teammates, errors and a
 * no-data state.
 */
package com.evnonia.plink.screens.stata.generic;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface IGenericStatsView<T> extends IMvpView, IBaseStatisticsView {
    void displayData(T data);

    void displayFullscreenLoading();

    void displayRefreshing(boolean refrehsing);

    void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates);

    void displayError(Throwable e);

    /**
     * afterRequest is false when the state is replayed on attach, and true right after a failed
     * request.
     */
    void displayNoData(NoDataInfo reason, boolean mine, boolean afterRequest);
}

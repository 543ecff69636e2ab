/*
 * View contract for the successful-matches list: it shows the loaded list or an error, plus the
 * loading states from ILoadingView.
 */
package com.evnonia.plink.screens.matching.successful;

import com.evnonia.plink.content.viewmodels.SuccessfulMatchesVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface ISuccessfulMatchesView extends IMvpView, ILoadingView {
    void showMatchingList(List<SuccessfulMatchesVM> successfulMatches);

    void showMatchingListError(Throwable error);
}

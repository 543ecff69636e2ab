/*
 * Callbacks the hubs presenter uses to show errors, the hub list with a search-mode flag, and its
 * loading indicators.
 */
package com.evnonia.plink.screens.hubs.all;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IHubsView extends IMvpView {
    void displayError(Throwable th);

    void displayData(List<Hub> list, boolean searchMode);

    void setupMoreLoading(boolean loadingAtBottom, boolean loadingAtTop);
}

/*
 * Declares the calls a presenter makes on the matching-filter screen: show the game header and its
 * filter list, show error, empty, loading and apply-button states, redraw the list after its
 * models change, and report a successful apply.
 */
package com.evnonia.plink.screens.matching.filter;

import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

/**
 * Marks view capabilities
 */
public interface IMatchingFilterView extends IMvpView {
	void showFilters(UserGameVM game, List<BaseFilterVM<?>> filterVMList);

	void showError(Throwable throwable);

	void showEmptyView(boolean visible);

	void showBottomBar(boolean visible);

	void displayLoading(boolean visible);

	void notifyFilterListChanged();

	void enableApplyFilters(boolean visible);

	void returnSuccess();
}

/*
 * Declares the calls CSGOStataPresenter makes on its view, from the loading, data, error and
 * hidden panels to matchmaking navigation, plus a constant that disables the teammates block.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;

import java.util.List;

public interface ICSGOStataView extends IMvpView, IBaseStatisticsView {

	/**
	 * Interface fields are implicitly static final; the presenter copies this value into each
	 * CSGOStata.
	 */
	boolean SHOW_TEAMMATES_BLOCK = false;

	void displayData(CSGOStata data);
	void displayTeammates(List<SimpleUser> teammates);
	void displayLoading();
	void displayRefreshing(boolean loading);
	void setSwipeRefreshAvailable(boolean available);
	void openMatchmaking(SimpleGameVM game);
	/**
	 * The implementing fragment names this flag showEmptyText and uses it to show the empty panel.
	 */
	void displayError(Throwable throwable, boolean isFullScreenError);
	void displayTeammatesError(Throwable throwable);
	void displayStatisticsIsHidden(String gameName, boolean youTost);
}

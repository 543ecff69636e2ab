/*
 * Callbacks through which GamesPresenter drives the games screen: refreshing indicator, filter
 * bar, list snapshot, errors, restoring the query, and navigation to statistics or account
 * attaching.
 */
package com.evnonia.plink.screens.games;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IGamesView extends IMvpView {

    void displayRefreshing(boolean refreshing);

    void displayFilters(List<Filter> filters, Filter activeFilter);

    void displayGames(GamesState state);

    void displayError(Throwable e);

    void displayQuery(String query);

    void showAttachPlatform(GameSystem gameSystem);

    /**
     * userSlug names whose statistics to open.
     */
    void showGameStatistics(String userSlug, UserGameVM game);
}

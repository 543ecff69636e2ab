/*
 * Callbacks the presenter uses to drive the post's games screen: list contents, the two loading
 * indicators, errors, the owner title and opening a game's statistics.
 */
package com.evnonia.plink.screens.postgames;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IPostGamesView extends IMvpView {
    void openGameStatistics(String slug, SimpleGameVM game);

    void displayGames(List<SimpleGameVM> games);

    void displayLoading(boolean loading);

    void displayRefreshing(boolean refreshing);

    void showError(Throwable error);

    void displayOwner(SimpleUser owner);
}

/*
 * Callbacks the hidden games presenter uses to show the list, its refresh spinner, errors and
 * single-game removals.
 */
package com.evnonia.plink.screens.matching.hidden;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IHiddenGamesView extends IMvpView {
    /**
     * The index counts games only, without the header row.
     */
    void notifyGameRemoved(int index);

    void showError(Throwable throwable);

    void displayRefrshing(boolean is);

    void displayGames(List<UserGameVM> items);
}

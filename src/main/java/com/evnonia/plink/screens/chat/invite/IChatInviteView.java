/*
 * Callbacks through which ChatInvitePresenter drives the invite sheet: the loading state, the
 * squad details, errors and the two ways of closing it.
 */
package com.evnonia.plink.screens.chat.invite;

import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.screens.IMvpView;

public interface IChatInviteView extends IMvpView {
    void displayLoading(boolean loading);

    void displaySquad(SimpleHubSquad squad);

    void displayError(Throwable error);

    void closeAsSuccess(SimpleHubSquad squad);

    void close();

    void openSquadPreview(SimpleHubSquad squad);
}

/*
 * View contract driven by CreateSquadPresenter. showSquadInfo receives the whole draft snapshot
 * and updateCreateSquad only the create-button state. There are also calls for game selection, the
 * creation result and errors, while loading comes from ILoadingView.
 */
package com.evnonia.plink.screens.squad;

import android.net.Uri;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface ICreateSquadView extends IMvpView, ILoadingView {
    void showSquadInfo(String name, Uri avatar, SimpleGameVM game, List<SimpleUser> members, boolean canCreate, boolean canEditGame);

    void updateCreateSquad(boolean canCreate);

    void displayError(Throwable error);

    void createSquadSuccess(String slug);

    void selectGame(boolean hasNoConnectedGamesBefore);
}

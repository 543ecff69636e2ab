/*
 * Callbacks a presenter uses to drive the group info screen: details, a paged member list, title
 * editing, loading state, errors, invitations, and leaving after deletion or failure.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ISquadInfoView extends IMvpView {
    void callToSquad(String slug);

    void startImageSelection();

    void hideKeyboard();

    void goBackAsDeleted(boolean error);

    void showCreatedInvitation(String url);

    void goBackByError(Throwable error);

    void displayLoading(boolean loading);

    void displayError(Throwable error);

    /**
     * In SquadInfoAdapter, ownerUid and myUid decide who sees delete buttons, and loadMore tells
     * whether another page can be requested.
     */
    void displayMembers(List<SimpleUser> data, boolean dataLoading, boolean loadMore, String ownerUid, String myUid);

    void addMembers(String slug);

    void displayDetails(SquadDetails details, boolean isAdmin);

    void displayTitleEditing(boolean editing);
}

/*
 * Callbacks the add-friend presenter uses to drive the screen: the list content, the progress
 * state, the query text, error and not-found messages, per-user loading, opening a profile, and
 * showing the QR dialog.
 */
package com.evnonia.plink.screens.addfriend;

import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IAddFriendView extends IMvpView {
    void displayQuery(CharSequence query);

    void showUserNotFound();

    void showUsers(List<FoundUser> found, List<SuggestedUser> suggestedList);

    void showError(Throwable e);

    void showLoading(User user);

    void hideLoading(User user);

    void openProfile(SimpleUser user);

    void showQrCode(User user);

    void showSeacrhing(boolean searchingNow);
}

/*
 * Callbacks LikesPresenter uses to show a post's likers, the refresh state and errors, and to open
 * a liker's profile.
 */
package com.evnonia.plink.screens.likes;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ILikesView extends IMvpView {

    void displayLikes(List<SimpleUser> data);

    void displayRefreshing(boolean b);

    void showError(Throwable error);

    void openProfile(SimpleUser owner);

}

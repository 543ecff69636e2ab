/*
 * Declares the callbacks the hub posts presenter drives: full list display, per-post notifications
 * keyed by slug, refresh and load-more indicators, errors, and opening profiles, post creation and
 * the context menu.
 */
package com.evnonia.plink.screens.hubs.one.posts;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IHubPostsView extends IMvpView {

    /**
     * ownPosts receives whether the user owns any game in the hub.
     */
    void displayPosts(List<PostVM> posts, boolean noPosts, boolean ownPosts);

    void displayRefreshing(boolean refreshing);

    void notifyPostLikesChanged(String slug);

    void openProfile(SimpleUser user);

    void showError(Throwable throwable);

    void setupLoadMoreFooter(boolean loading);

    void notifyPostDeleted(String postSlug);

    void notifyPostChanged(String postSlug);

    void showPostContextMenu(PostVM postVM, boolean canDelete, boolean staffMenu);

    void showReportSent();

    void startPostCreating(UserGameVM userGameVM, List<String> acceptedHubSlugList);

    void offerLeaveAppReview();
}

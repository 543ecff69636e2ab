/*
 * Contract a feed presenter uses to drive its screen in an MVP setup. It covers showing or
 * refreshing post data, loading and empty states, per-post update notices keyed by post id, menus,
 * errors and navigation.
 */
package com.evnonia.plink.screens.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IFeedView extends IMvpView {
    void displayEmptyView(boolean isVisible);

    void showAllPopularContent(String gameSlug);

    void setupLoadMoreFooter(boolean isVisible);

    /**
     * Only posts is non-null; streams, hubs and trending users may each be null.
     */
    void displayData(@NonNull List<PostVM> posts,
                     @Nullable List<StreamVM> streamVMS,
                     @Nullable List<Hub> hubs,
                     boolean cleanRefresh,
                     @Nullable TrendingUsers trendingUsers);

    void notifyTrendingUsersFound(TrendingUsers trendingUsers);

    void openProfile(SimpleUser user);

    void notifyPostLikesChanged(String postId);

    void notifyPostChanged(String postId);

    void notifyPostRemoved(String postId);

    void showPostContextMenu(PostVM post, boolean isCurrentUserPost, boolean callFromStream);

    void displayRefreshing(boolean refreshing);

    void showReportSent();

    void showError(Throwable error);

    void showFeedSettingSaved();

    void offerLeaveAppReview();
}

/*
 * Contract the presenter uses to drive the search-feed screen: the post list, the refresh spinner,
 * the load-more footer, slug-based change and removal notices, and the empty view; the overrides
 * re-declare methods from the inherited interfaces.
 */
package com.evnonia.plink.screens.feedsearch;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.common.IPostsActionsView;

import java.util.List;

public interface IFeedSearchView extends IMvpView, IPostsActionsView {

	void displayPosts(List<PostVM> posts);

	void displayRefreshing(boolean refreshing);

	void setupLoadMoreFooter(boolean enabled);

	void notifyPostChanged(final String slug);

	void notifyPostDeleted(final String slug);

	void displayEmptyView(boolean visible);

	@Override
	void notifyPostLikesChanged(final String slug);

	@Override
	void showError(Throwable error);

	@Override
	void showPostContextMenu(PostVM post, boolean canEdit, boolean canDelete);

	@Override
	void showReportSent();
}

/*
 * Loads pages of posts for one FeedFilter from the posts repository and holds the list and paging
 * state between view attachments. Attaching a view shows the cached list and, when the view is
 * newly created, starts page 1. Scrolling to the end requests the next page, and refresh restarts
 * at page 1. Feed requests live in their own disposable so a refresh can cancel them. Deletion and
 * update subscriptions live for the whole presenter. loadingPage holds the page being fetched, or
 * is empty when idle. It guards against duplicate requests and decides between the spinner, the
 * footer and the empty view.
 */
package com.evnonia.plink.screens.feedsearch;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.screens.common.AbstractPostsPresenter;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchPresenter extends AbstractPostsPresenter<IFeedSearchView> {

	/**
	 * Page size passed to every request and used to work out the next page number.
	 */
	private static final int COUNT = 20;

	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	/**
	 * Holds only feed page requests, which fireRefresh clears; the repository subscriptions stay
	 * in compositeDisposable.
	 */
	private final CompositeDisposable feedCompositeDisposable = new CompositeDisposable();
	private final List<PostVM> posts;
	private final FeedFilter feedFilter;
	private final IPostsRepository postsRepository;

	/**
	 * Page 1 in flight means the refresh spinner is shown; later pages use the load-more footer
	 * instead.
	 */
	private Optional<Integer> loadingPage = Optional.empty();
	private boolean endOfContent;
	/**
	 * Stays false until the first page arrives, so scroll-to-end cannot load page 2 before page 1.
	 */
	private boolean actualDataReceived;

	FeedSearchPresenter(FeedFilter filter) {
		this.feedFilter = filter;
		posts = new ArrayList<>();
		postsRepository = Repository.posts();
		// Subscribed in the constructor, so deletions and updates reach the list even while no
		// view is attached; both are delivered on the main thread, where the list is changed.
		compositeDisposable.add(
				postsRepository.observePostDeleting()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onPostDeleted, RxUtils.ignore())
		);
		compositeDisposable.add(
				postsRepository.observeUpdates()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onPostUpdate, RxUtils.ignore())
		);
	}

	@Override
	protected void onViewResumed(IFeedSearchView view) {
		super.onViewResumed(view);
		// The spinner is restored only for a page-1 load; resuming while page 3 loads shows none.
		view.displayRefreshing(
				loadingPage.nonEmpty() && loadingPage.get() == 1
		);
	}

	@Override
	protected void onViewAttached(IFeedSearchView view, boolean viewCreated) {
		super.onViewAttached(view, viewCreated);

		resolveEmptyViewVisibility();

		view.displayPosts(posts);

		// Posts are fetched again only for a newly created view; otherwise the cached list shown
		// above is reused.
		if (viewCreated) {
			requestActual(true, 1);
		}
	}

	@Override
	protected void onPostUpdate(PostUpdate upd) {
		final int index = OtherUtils.findIndexBySlug(posts, upd.getSlug());
		// -1 means the post is not in this feed, so the update is ignored.
		if (index != -1) {
			final boolean hasChanged = posts.get(index).applyUpdate(upd);
			if (hasChanged) {
				// Likes-only updates use the narrower notification so the view can refresh just
				// the likes.
				if (upd.isLikesOnly()) {
					callView(view -> view.notifyPostLikesChanged(upd.getSlug()));
				} else {
					callView(view -> view.notifyPostChanged(upd.getSlug()));
				}
			}
		}
	}

	@Override
	protected void onPostDeleted(String slug) {
		final int oldIndex = OtherUtils.findIndexBySlug(posts, slug);
		if (oldIndex != -1) {
			posts.remove(oldIndex);
			callView(view -> view.notifyPostDeleted(slug));
		}
	}

	private void requestActual(final boolean refreshing, final int requestingPage) {
		// Set before resolveEmptyViewVisibility runs, so the empty view hides while loading.
		loadingPage = Optional.wrap(requestingPage);

		if (refreshing) {
			callView(view -> view.displayRefreshing(true));
		} else {
			callView(view -> view.setupLoadMoreFooter(true));
		}
		resolveEmptyViewVisibility();

		Single<EndlessData<PostVM>> request;
		// The first non-null criterion picks the request; a filter with none throws
		// IllegalStateException.
		if (feedFilter.getByGame() != null) {
			final FeedFilter.ByGame byGame = feedFilter.getByGame();
			request = postsRepository.search(null, byGame.getGame().getSlug(), null, requestingPage, COUNT);

		} else if (feedFilter.getByHashtag() != null) {
			final String hashtag = feedFilter.getByHashtag().getHashtag();
			request = postsRepository.search(hashtag, null, null, requestingPage, COUNT);

		} else if (feedFilter.getByReposts() != null) {
			final String postSlug = feedFilter.getByReposts().getPostSlug();
			request = postsRepository.getReposts(postSlug, requestingPage, COUNT);

		} else {
			throw new IllegalStateException();
		}

		// The requested page is captured so onActualDataReceived knows whether to replace or
		// append.
		feedCompositeDisposable.add(
			request
					.compose(RxUtils.asyncSingle())
					.subscribe(r -> onActualDataReceived(requestingPage, r), this::onActualGetError)
		);
	}

	private void resolveEmptyViewVisibility() {
		callView(
				view -> view.displayEmptyView(loadingPage.isEmpty() && posts.isEmpty())
		);
	}

	private void onActualGetError(Throwable error) {
		// Clearing the page lets a later refresh or scroll start a new request; both indicators
		// are turned off.
		loadingPage = Optional.empty();
		callView(view -> {
			view.showError(error);
			view.displayRefreshing(false);
			view.setupLoadMoreFooter(false);
		});
		resolveEmptyViewVisibility();
	}

	private void onActualDataReceived(int requestedPage, EndlessData<PostVM> feeds) {
		loadingPage = Optional.empty();
		endOfContent = !feeds.isHasNext();
		actualDataReceived = true;

		// Page 1 replaces the list, so a refresh drops old posts; later pages append.
		if (requestedPage == 1) {
			posts.clear();
		}

		posts.addAll(feeds.getData());

		resolveEmptyViewVisibility();

		callView(view -> {
			view.displayPosts(posts);
			view.displayRefreshing(false);
			view.setupLoadMoreFooter(false);
		});
	}

	public void fireRefresh() {
		// A refresh while page 1 is loading is dropped; otherwise any pending request, such as
		// page 3, is cancelled so it cannot append after the new page 1.
		if (loadingPage.nonEmpty() && loadingPage.get() == 1) {
			return;
		}
		feedCompositeDisposable.clear();
		requestActual(true, 1);
	}

	void fireScrollToEnd() {
		if (actualDataReceived && loadingPage.isEmpty() && !endOfContent) {
			// The next page number comes from the count of posts already held and COUNT.
			requestActual(false, OtherUtils.calculateNextPageNumber(posts.size(), COUNT));
		}
	}

	@Override
	protected void onDestroy() {
		// Disposes both containers so neither the requests nor the repository subscriptions call
		// back after destruction.
		feedCompositeDisposable.dispose();
		compositeDisposable.dispose();
		super.onDestroy();
	}

}

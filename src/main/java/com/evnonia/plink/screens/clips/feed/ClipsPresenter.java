/*
 * Holds the feed's clip list and drives paging, likes, viewed and shared marks, and subscribing to
 * owners for IClipsView. The constructor subscribes to four repository streams on the main thread
 * and starts the first page load. Pages of 30 are requested. When a page adds no new clips, the
 * request repeats once with allClipsViewed set. The list must stay aligned with the view's adapter
 * items, not counting the trailing OverItem, so the view reports its own insertions through
 * notityClipAddedToIndex. Every subscription goes into one CompositeDisposable that onDestroy
 * disposes.
 */
package com.evnonia.plink.screens.clips.feed;

import com.evnonia.plink.content.Relationship;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ClipsPresenter extends BasePresenter<IClipsView> {

	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private final List<PostVM> clips = new ArrayList<>();
	private final IPostsRepository postsRepository;
	private final IUsersRepository usersRepository;
	/**
	 * Set when a page adds no new clips, and from then on passed to getFeedClips. Nothing in this
	 * class clears it, refresh included.
	 */
	private boolean allClipsViewed;
	/**
	 * True when the last load added nothing or failed. The view then appends its end item.
	 */
	private boolean over;
	/**
	 * While true, fireClipSelected and fireRefresh start no further request.
	 */
	private boolean pageLoadingNow;

	ClipsPresenter(ComponentProvider componentProvider) {
		postsRepository = componentProvider.provide(IPostsRepository.class);
		usersRepository = componentProvider.provide(IUsersRepository.class);
		compositeDisposable.add(postsRepository.observeUpdates()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onClipUpdate, RxUtils.ignore())
		);
		compositeDisposable.add(postsRepository.observePostDeleting()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onClipDeleted, RxUtils.ignore())
		);
		compositeDisposable.add(usersRepository.observeRelationships()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onUserRelationship, RxUtils.ignore()));
		compositeDisposable.add(postsRepository.observeClipCreation()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onClipCreated, RxUtils.ignore()));
		// Loading starts before any view is attached. onViewAttached replays the list and the
		// loading state.
		loadUnviewedClips(false);
	}

	private void onClipCreated(PostVM clip) {
		callView(v -> v.addClipNextPlay(clip));
		postResume(v -> v.offerLeaveAppReview());
	}

	/**
	 * Every clip by that owner is updated and notified one by one.
	 */
	private void onUserRelationship(Relationship relationship) {
		for (PostVM clip : clips) {
			if (!relationship.getSlug().equals(clip.getOwnerSlug())) continue;
			switch (relationship.getRelation()) {
				// Unfollowing or unblacklisting re-enables subscribing and clears justSubscribed.
				// Other relation values change no fields but still send the notice.
				case unblacklisted:
				case unfollowed:
					clip.setCanSubscribe(true);
					clip.setJustSubscribed(false);
					break;
				case blacklisted:
				case followed:
					clip.setCanSubscribe(false);
					break;
			}
			callView(v -> v.notifyOwnerRelationChanged(clip.getSlug()));
		}
	}

	private void onClipDeleted(String deletedClipSlug) {
		int index = OtherUtils.findIndexBySlug(clips, deletedClipSlug);
		if (index != -1) {
			clips.remove(index);
			// The whole list is redisplayed, and the view rebuilds its items from it.
			callView(v -> v.displayClips(clips, over));
		}
	}

	private void loadUnviewedClips(boolean clearPriorData) {
		setPageLoadingNow(true);
		makePageRequestInternal(clearPriorData);
	}

	private void makePageRequestInternal(boolean clearPriorData) {
		compositeDisposable.add(postsRepository.getFeedClips(30, allClipsViewed)
				.compose(RxUtils.asyncSingle())
				.subscribe(data -> onClipsReady(clearPriorData, data), this::onClipsPageFailed)
		);
	}

	private void onClipsPageFailed(Throwable error) {
		// A failure is treated as the end of the feed, so the view shows its end item alongside
		// the error.
		over = true;
		setPageLoadingNow(false);
		callView(v -> {
			v.showError(error);
			v.displayClips(clips, over);
		});
	}

	private void onClipUpdate(PostUpdate clipUpdate) {
		int index = OtherUtils.findIndexBySlug(clips, clipUpdate.getSlug());
		if (index == -1) return;
		PostVM clip = clips.get(index);
		boolean updated = clip.applyUpdate(clipUpdate);
		if (!updated) return;
		// Updates that touch only likes use the narrower notice.
		if (clipUpdate.isLikesOnly()) {
			callView(v -> v.notifyClipLikesChanged(clipUpdate.getSlug()));
		} else {
			callView(v -> v.notifyClipChanged(clipUpdate.getSlug()));
		}
	}

	@Override protected void onViewAttached(IClipsView view, boolean firstTime) {
		super.onViewAttached(view, firstTime);
		view.displayClips(clips, over);
		view.displayClipsLoading(pageLoadingNow);
	}

	public void setPageLoadingNow(boolean pageLoadingNow) {
		this.pageLoadingNow = pageLoadingNow;
		callView(v -> v.displayClipsLoading(pageLoadingNow));
	}

	private void onClipsReady(boolean clearPriorData, EndlessData<PostVM> data) {
		// On refresh the old clips are cleared only once the new page arrives, so they stay until
		// then.
		if (clearPriorData) clips.clear();
		int newCount = 0;
		for (PostVM clip : data.getData()) {
			// Duplicates are found with PostVM.equals and are neither added nor counted.
			if (clips.contains(clip)) continue;
			clips.add(clip);
			newCount++;
		}
		// Example: the first request returns 30 clips already in the list, so newCount is 0. The
		// flag is set and the same request repeats with true while pageLoadingNow stays true. If
		// that also adds nothing, over becomes true.
		if (!allClipsViewed && newCount == 0) {
			allClipsViewed = true;
			makePageRequestInternal(clearPriorData);
			return;
		}
		setPageLoadingNow(false);
		over = newCount == 0;
		callView(v -> v.displayClips(clips, over));
	}

	@Override protected void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	public boolean fireLikeClick(PostVM clip) {
		// The like is applied locally before the server call. The count never drops below 0.
		boolean newState = !clip.isYourLike();
		clip.setYourLike(newState);
		int likes;
		if (newState) {
			likes = clip.getLikes() + 1;
		} else {
			if (clip.getLikes() == 0) {
				likes = 0;
			} else {
				likes = clip.getLikes() - 1;
			}
		}
		clip.setLikes(likes);
		callView(v -> v.notifyClipLikesChanged(clip.getSlug()));
		compositeDisposable.add(postsRepository.likeOrDislike(clip.getSlug(), clip, newState)
				.compose(RxUtils.asyncCompletable())
				.subscribe(RxUtils.dummy(), this::handleErrorByDefault)
		);
		return newState;
	}

	private void handleErrorByDefault(Throwable throwable) {
		callView(v -> v.showError(throwable));
	}

	public void fireClipCommentsUpdate(String clipSlug, int commentsToAdd) {
		// Slugs not in the list are ignored.
		PostVM clip = OtherUtils.findBySlug(clips, clipSlug);
		if (clip == null) return;
		clip.setCommentsCount(clip.getCommentsCount() + commentsToAdd);
		callView(v -> v.notifyClipCommentsChanged(clipSlug));
	}

	public void fireClipOwnerSubscribeClick(PostVM clip) {
		compositeDisposable.add(usersRepository.addFriend(clip.getOwner().getSlug()).ignoreElement()
				.compose(RxUtils.asyncCompletable())
				.subscribe(RxUtils.dummy(), this::handleErrorByDefault)
		);
	}

	public void fireClipPlayingStarted(PostVM clip) {
		// The viewed flag is set before the request, so a PostVM is reported at most once.
		if (clip.isViewed()) return;
		clip.setViewed(true);
		compositeDisposable.add(postsRepository.markClipAsViewed(clip.getSlug())
				.compose(RxUtils.asyncCompletable())
				.subscribe(RxUtils.dummy(), this::handleErrorByDefault)
		);
	}

	public void fireClipSelected(int itemIndex) {
		if (pageLoadingNow) return;
		// Example: with 30 clips, selecting index 28 or later loads the next page. The OverItem at
		// index 30 also qualifies.
		if (itemIndex >= clips.size() - 2) {
			loadUnviewedClips(false);
		}
	}

	public void fireRefresh() {
		if (pageLoadingNow) return;
		loadUnviewedClips(true);
	}

	public void fireDeleteClick(PostVM vm) {
		compositeDisposable.add(postsRepository.deleteClip(vm.getSlug(), vm)
				.compose(RxUtils.asyncCompletable())
				.subscribe(RxUtils.dummy(), this::handleErrorByDefault)
		);
	}

	public void fireClipShareClick(PostVM vm) {
		compositeDisposable.add(postsRepository.markClipAsShared(vm.getSlug())
				.compose(RxUtils.asyncCompletable())
				.subscribe(RxUtils.dummy(), RxUtils.ignore())
		);
	}

	/**
	 * List.add throws if index exceeds the size. The view caps its index at the item count minus
	 * the OverItem, which equals this list's size when the lists are aligned.
	 */
	public void notityClipAddedToIndex(int index, PostVM clip) {
		clips.add(index, clip);
	}
}

/*
 * Shows a feed screen of posts, live streams and popular games, filling it first from a local
 * cache and then from the network, and keeps it in step with repository events. The constructor
 * subscribes to post, stream and relationship event streams and then calls loadCached. When the
 * cache arrives, onCachedDataReceived starts requestActual and the trending-users request.
 * requestActual builds either a first-page zip of games, feed and streams or a next-page feed
 * request, and onActualDataReceived merges the result into the shared lists. loadingPage is ""
 * during a full refresh, a page token while paging and empty when idle, and fireRefresh and
 * fireScrollToEnd read it to avoid overlapping loads.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.Relationship;
import com.evnonia.plink.content.Result;
import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.Triple;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FeedPresenter extends BasePresenter<IFeedView> {

    /**
     * Page size for every getActualFeed call, including the fallback request made inside
     * oldFeedIfDuplicatesOnly.
     */
    private static final int COUNT = 20;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only requestActual subscriptions, so fireRefresh can clear it to cancel a pending page
     * load without dropping the event listeners in compositeDisposable.
     */
    private final CompositeDisposable feedCompositeDisposable = new CompositeDisposable();
    /**
     * Empty when no feed request is running; "" marks a first-page refresh; any other value is the
     * token of the page being loaded.
     */
    private Optional<String> loadingPage = Optional.empty();
    private String nextPageToken;
    private List<PostVM> posts = new ArrayList<>();
    private List<StreamVM> streams = new ArrayList<>();
    private List<Hub> popularGames = new ArrayList<>();
    /**
     * Stays false until the first network feed arrives, so fireScrollToEnd cannot page from cached
     * data.
     */
    private boolean actualDataReceived;
    /**
     * True only between loadCached and onCachedDataReceived, keeping the empty view hidden while
     * the cache read is pending.
     */
    private boolean cacheNowLoading;
    private final ISettings settings = SettingsInstance.get();
    private final IUsersRepository usersRepository = Repository.users();
    private final IPostsRepository postsRepository = Repository.posts();
    private boolean hasNext;
    /**
     * Set from the last ActualFeedData; once true, later page requests ask the repository for the
     * old feed and no longer fall back.
     */
    private boolean old;
    private TrendingUsers trendingUsers;

    /**
     * Every listener observes on the main thread, so the shared lists are only changed there;
     * listener errors are ignored. loadCached runs last, after the listeners are in place.
     */
    FeedPresenter() {
        compositeDisposable.add(postsRepository.observePostDeleting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostUpdate, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observeCreation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostCreated, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observeStreamStopping()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStopStream, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observeNewStreams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStartStream, RxUtils.ignore()));
        compositeDisposable.add(usersRepository.observeRelationships()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserRelationship, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observePostRefreshing()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostRefreshed, RxUtils.ignore()));
        loadCached();
    }

    private void onPostRefreshed(final PostVM postVM) {
        // Only posts already in the list are replaced; a refresh for an unknown slug changes
        // nothing.
        int i = OtherUtils.findIndexBySlug(posts, postVM.getSlug());
        if (i != -1) {
            posts.set(i, postVM);
            notifyDataChanged();
        }
    }

    /**
     * A new stream is put at the top, while a known slug is replaced in place, so a stream never
     * appears twice.
     */
    private void onStartStream(final StreamVM streamVM) {
        int i = OtherUtils.findIndexBySlug(streams, streamVM.getSlug());
        if (i == -1) {
            streams.add(0, streamVM);
        } else {
            streams.set(i, streamVM);
        }
        notifyDataChanged();
    }

    private void onStopStream(final String streamSlug) {
        int i = OtherUtils.findIndexBySlug(streams, streamSlug);
        if (i >= 0) {
            streams.remove(i);
            notifyDataChanged();
        }
    }

    @Override
    protected void onViewResumed(final IFeedView view) {
        super.onViewResumed(view);
        // The spinner is shown only for a first-page refresh, not while a later page token is
        // loading.
        view.displayRefreshing(loadingPage.nonEmpty() && loadingPage.get().equals(""));
    }

    /**
     * The empty view appears only when no cache or network load is running and posts, streams and
     * popular games are all empty.
     */
    private void resolveEmptyViewVisibility() {
        callView(view -> view.displayEmptyView(!cacheNowLoading &&
                loadingPage.isEmpty() &&
                posts.isEmpty() &&
                streams.isEmpty() &&
                popularGames.isEmpty()));
    }

    @Override
    protected void onViewAttached(final IFeedView view, final boolean freshAttach) {
        super.onViewAttached(view, freshAttach);
        resolveEmptyViewVisibility();
        view.displayData(posts, streams, popularGames, false, trendingUsers);
    }

    private void onPostCreated(final PostVM postVM) {
        posts.add(0, postVM);
        notifyDataChanged();
        postResume(IFeedView::offerLeaveAppReview);
    }

    private void onPostUpdate(final PostUpdate update) {
        int i = OtherUtils.findIndexBySlug(posts, update.getSlug());
        // applyUpdate returning false leaves the view untouched; a likes-only update uses the
        // narrower likes notification.
        if (i != -1 && posts.get(i).applyUpdate(update)) {
            if (update.isLikesOnly()) {
                callView(view -> view.notifyPostLikesChanged(update.getSlug()));
            } else {
                callView(view -> view.notifyPostChanged(update.getSlug()));
            }
        }
    }

    private void onPostDeleted(final String postSlug) {
        int i = OtherUtils.findIndexBySlug(posts, postSlug);
        if (i != -1) {
            posts.remove(i);
            callView(view -> view.notifyPostRemoved(postSlug));
        }
    }

    /**
     * Each cache read falls back to an empty list on error, so the zip always emits and the cache
     * flag is always cleared in onCachedDataReceived.
     */
    private void loadCached() {
        cacheNowLoading = true;
        resolveEmptyViewVisibility();
        compositeDisposable.add(Single.zip(
                postsRepository.getCachedPopularGames()
                        .onErrorReturn(throwable -> new ArrayList<>()),
                postsRepository.getCachedFeed()
                        .onErrorReturn(throwable -> new ArrayList<>()),
                postsRepository.getCachedStreams()
                        .onErrorReturn(throwable -> new ArrayList<>()),
                CachedData::new)
                .subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedDataReceived, RxUtils.ignore()));
    }

    public void fireCommentsTurnOnOff(final PostVM postVM, final boolean enable) {
        compositeDisposable.add(postsRepository.setCommentsEnabled(postVM.getSlug(), enable)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onCommentsAvailabilityChanged(postVM, enable), this::showError));
    }

    private void onCommentsAvailabilityChanged(final PostVM postVM, final boolean enable) {
        postVM.setCommentsDisabled(!enable);
        callView(view -> view.notifyPostChanged(postVM.getSlug()));
    }

    public void fireExcludeAsStaffClick(final PostVM postVM, final boolean except) {
        compositeDisposable.add(postsRepository.patchGlobalFeedIncluding(postVM.getSlug(), except)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::showError));
    }

    private void notifyDataChanged() {
        callView(view -> view.displayData(posts, streams, popularGames, false, trendingUsers));
    }

    /**
     * The cached lists replace the current ones outright.
     */
    private void onCachedDataReceived(final CachedData cachedData) {
        popularGames = cachedData.popularGames;
        posts = cachedData.posts;
        streams = cachedData.streams;
        cacheNowLoading = false;
        notifyDataChanged();
        callView(view -> view.displayRefreshing(true));
        // With onPage null this always makes the first-page request; the flag only picks the
        // indicator, the spinner when the cache had no posts and the load-more footer otherwise.
        requestActual(posts.isEmpty(), null);
        requestTrendingUsersIntenal(false);
    }

    private void requestTrendingUsersIntenal(final boolean fresh) {
        compositeDisposable.add(postsRepository.getTrendingUsers(13, fresh)
                .compose(RxUtils.asyncSingle())
                .subscribe(list -> onTrendingUsersFound(fresh, list), RxUtils.ignore()));
    }

    private void onTrendingUsersFound(final boolean fresh, final List<TrendingUser> list) {
        trendingUsers = new TrendingUsers(fresh, list);
        callView(view -> view.notifyTrendingUsersFound(trendingUsers));
    }

    /**
     * Starts a network load: a null onPage means the first page, replacing games, streams and
     * posts; a token means the next feed page, appended to posts.
     */
    private void requestActual(
            final boolean fresh,
            final String onPage) {
        // A null page is stored as "" so onViewResumed and fireRefresh can tell a first-page
        // refresh from paging.
        loadingPage = Optional.wrap(onPage != null ? onPage : "");
        if (fresh) {
            callView(view -> view.displayRefreshing(true));
        } else {
            callView(view -> view.setupLoadMoreFooter(true));
        }
        // Slugs already shown are used only in the paging branch to drop repeats; the first-page
        // branch uses an empty set because posts are cleared on arrival.
        Set<String> slugs = new HashSet<>();
        for (PostVM vm : posts) {
            slugs.add(vm.getSlug());
        }
        // The paging branch wraps its feed in a Triple with an empty games list and empty streams,
        // so both branches feed the same onActualDataReceived.
        Single<Triple<Result<List<Hub>>, ActualFeedData, Result<EndlessData<StreamVM>>>> request =
                onPage == null ?
                        Single.zip(postsRepository.getActualPopularGames(null, 30, true, null)
                                        .subscribeOn(Schedulers.io()),
                                postsRepository.getActualFeed(COUNT, null, false)
                                        .compose(oldFeedIfDuplicatesOnly(Collections.emptySet(), false))
                                        .subscribeOn(Schedulers.io()),
                                postsRepository.getFeedStreams(16).subscribeOn(Schedulers.io()),
                                Triple::create) :
                        postsRepository.getActualFeed(COUNT, onPage, old)
                                .compose(oldFeedIfDuplicatesOnly(slugs, old))
                                .map(data -> new Triple<>(Result.of(Collections.emptyList()),
                                        data,
                                        Result.of(EndlessData.empty())));
        // Called after loadingPage is set, so the empty view is hidden for the whole load.
        resolveEmptyViewVisibility();
        feedCompositeDisposable.add(request.compose(RxUtils.asyncSingle())
                .subscribe(q -> onActualDataReceived(onPage, q), this::onActualGetError));
    }

    /**
     * Returns a filtered copy, keeping the original hasNext, count and next-page token, so paging
     * can go on even when every item was a repeat. Example: a page of 20 with 5 slugs already
     * shown yields 15 posts and the same token.
     */
    private static EndlessData<PostVM> copyWithoutDuplicates(
            EndlessData<PostVM> feed,
            final Set<String> slugs) {
        List<PostVM> copy = new ArrayList<>(feed.getData());
        Iterator<PostVM> it = copy.iterator();
        while (it.hasNext()) {
            if (slugs.contains(it.next().getSlug())) {
                it.remove();
            }
        }
        return new EndlessData<>(copy, feed.isHasNext(), feed.getCount())
                .setNextPageToken(feed.getNextPageToken());
    }

    /**
     * If removing repeats leaves nothing and the feed is not yet old, the first old-feed page is
     * requested instead, filtered the same way and marked old. Example: a new page of 20 that is
     * all repeats switches the feed to old mode. Once old, an empty result is passed on as is.
     */
    private SingleTransformer<EndlessData<PostVM>, ActualFeedData> oldFeedIfDuplicatesOnly(
            final Set<String> slugs,
            final boolean alreadyOld) {
        return single -> single.flatMap(feed -> {
            EndlessData<PostVM> copy = copyWithoutDuplicates(feed, slugs);
            if (alreadyOld || copy.getData().size() > 0) {
                return Single.just(new ActualFeedData(copy, alreadyOld));
            } else {
                return postsRepository.getActualFeed(COUNT, null, true)
                        .map(feedOne -> new ActualFeedData(
                                copyWithoutDuplicates(feedOne, slugs),
                                true));
            }
        });
    }

    /**
     * Clearing loadingPage lets a later refresh or scroll retry; both indicators are turned off
     * since either may be showing.
     */
    private void onActualGetError(final Throwable throwable) {
        loadingPage = Optional.empty();
        callView(view -> {
            view.showError(throwable);
            view.displayRefreshing(false);
            view.setupLoadMoreFooter(false);
        });
        resolveEmptyViewVisibility();
    }

    private void onActualDataReceived(
            final String onPage,
            final Triple<Result<List<Hub>>, ActualFeedData, Result<EndlessData<StreamVM>>> data) {
        EndlessData<PostVM> actualFeed = data.getSecond().data;
        // The old flag and next-page token from this response drive the next fireScrollToEnd
        // request.
        old = data.getSecond().old;
        loadingPage = Optional.empty();
        nextPageToken = actualFeed.getNextPageToken();
        actualDataReceived = true;
        // For a first page, an error in games or streams is shown and the earlier list kept, while
        // posts are cleared so the new page replaces them; for later pages posts are only
        // appended.
        if (onPage == null) {
            Result<List<Hub>> popularGamesResult = data.getFirst();
            Result<EndlessData<StreamVM>> streamsResult = data.getThird();
            if (popularGamesResult.hasError()) {
                //noinspection ConstantConditions
                callView(view -> view.showError(popularGamesResult.getError()));
            } else {
                //noinspection ConstantConditions
                popularGames = popularGamesResult.getResult();
            }
            if (streamsResult.hasError()) {
                //noinspection ConstantConditions
                callView(view -> view.showError(streamsResult.getError()));
            } else {
                //noinspection ConstantConditions
                streams = streamsResult.getResult().getData();
            }
            posts.clear();
        }
        posts.addAll(actualFeed.getData());
        // An empty page ends paging even if the server reports more, which stops a loop of empty
        // page requests.
        hasNext = actualFeed.isHasNext() && actualFeed.getData().size() > 0;
        resolveEmptyViewVisibility();
        callView(view -> {
            view.displayRefreshing(false);
            view.setupLoadMoreFooter(false);
        });
        notifyDataChanged();
    }

    public void fireRefresh() {
        // A second refresh is ignored while one is running; a pending page load, by contrast, is
        // cancelled by the clear below.
        if (loadingPage.nonEmpty() && loadingPage.get().equals("")) return;
        feedCompositeDisposable.clear();
        requestActual(true, null);
    }

    public void fireScrollToEnd() {
        // Paging starts only after network data has arrived, when nothing is loading, the last
        // page reported more and a token exists.
        if (actualDataReceived && loadingPage.isEmpty() && hasNext && nextPageToken != null) {
            requestActual(false, nextPageToken);
        }
    }

    /**
     * Updates the like state and count locally before the server call and returns the new like
     * state. Example: 5 likes becomes 6 when liking; unliking at 0 stays 0. A failed call shows an
     * error but keeps the local change.
     */
    boolean fireLikeClick(final PostVM item) {
        boolean isLikeToSet = !item.isYourLike();
        item.setYourLike(isLikeToSet);
        int likes = item.getLikes();
        if (isLikeToSet) {
            likes++;
        } else if (likes != 0) {
            likes = item.getLikes() - 1;
        }
        item.setLikes(likes);
        callView(view -> view.notifyPostLikesChanged(item.getSlug()));
        compositeDisposable.add(postsRepository.likeOrDislike(item.getSlug(), item, isLikeToSet)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::showError));
        return isLikeToSet;
    }

    private void showError(final Throwable e) {
        callView(view -> view.showError(e));
    }

    void fireDeleteClick(final PostVM postVM) {
        compositeDisposable.add(postsRepository.deletePost(postVM.getSlug(), postVM)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::showError));
    }

    void fireDislikeClick(final PostVM postVM) {
        compositeDisposable.add(postsRepository.dislikePost(postVM.getSlug())
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::showError));
    }

    void fireReportClick(final PostVM item, final String comment) {
        compositeDisposable.add(postsRepository.report(item.getSlug(), comment)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onReportComplete, this::showError));
    }

    private void onReportComplete() {
        callView(IFeedView::showReportSent);
    }

    @Override
    protected void onDestroy() {
        feedCompositeDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireNicknameClick(final String nickname) {
        compositeDisposable.add(usersRepository.findByNickname(nickname)
                .compose(RxUtils.asyncSingle())
                .subscribe(wrapper -> {
                    // A profile opens only when the nickname resolves to a user; lookup errors are
                    // ignored.
                    if (wrapper.nonEmpty()) {
                        callView(view -> view.openProfile(wrapper.get()));
                    }
                }, RxUtils.ignore()));
    }

    void fireShowAllPopularClick() {
        callView(view -> view.showAllPopularContent("Feed"));
    }

    /**
     * The menu is told whether the signed-in user owns the post, by comparing slugs, and whether
     * the user is staff.
     */
    public void firePostContextMenuClick(final PostVM postVM) {
        callView(view -> view.showPostContextMenu(postVM,
                settings.getSlug().equals(postVM.getOwner().getSlug()),
                PreferenceUtils.isStaff()));
    }

    /**
     * Sends false for the given key through editFeedSettings and reports success with
     * showFeedSettingSaved.
     */
    private void hideByKey(final String key) {
        compositeDisposable.add(postsRepository.editFeedSettings(key, false)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onFeedSettingsSaved, this::showError));
    }

    private void onFeedSettingsSaved() {
        callView(IFeedView::showFeedSettingSaved);
    }

    public void fireHideByGameClick(final PostVM postVM) {
        // Hiding by game only happens when the post has exactly one game; with none or several,
        // nothing is sent.
        if (postVM.getGames() != null && postVM.getGames().size() == 1) {
            hideByKey("game_" + postVM.getGames().get(0).getSlug());
        }
    }

    public void fireHideByUserClick(final PostVM postVM) {
        hideByKey("user_" + postVM.getOwner().getSlug());
    }

    /**
     * Followed or blacklisted owners lose the subscribe option; unfollowed or unblacklisted owners
     * get it back with the just-subscribed mark cleared. Only the flags on matching posts change
     * here.
     */
    private void onUserRelationship(final Relationship relationship) {
        for (PostVM vm : posts) {
            if (vm.getOwner() != null && relationship.getSlug().equals(vm.getOwner().getSlug())) {
                switch (relationship.getRelation()) {
                    case followed:
                    case blacklisted:
                        vm.setCanSubscribe(false);
                        break;
                    case unfollowed:
                    case unblacklisted:
                        vm.setCanSubscribe(true);
                        vm.setJustSubscribed(false);
                        break;
                }
            }
        }
    }

    public void fireSubscribeClick(final SimpleUser owner) {
        compositeDisposable.add(usersRepository.addFriend(owner.getSlug())
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onSubscribedToOwner(owner), this::showError));
    }

    /**
     * Each post by this owner loses the subscribe option, but only posts not already marked
     * just-subscribed are marked and redrawn, so a repeat call sends no extra notifications.
     */
    private void onSubscribedToOwner(final SimpleUser owner) {
        for (PostVM vm : posts) {
            if (vm.getOwner().equals(owner)) {
                vm.setCanSubscribe(false);
                if (!vm.isJustSubscribed()) {
                    vm.setJustSubscribed(true);
                    callView(view -> view.notifyPostChanged(vm.getSlug()));
                }
            }
        }
    }

    /**
     * Result holder for the three cache reads zipped in loadCached.
     */
    private static final class CachedData {

        final List<Hub> popularGames;
        final List<PostVM> posts;
        final List<StreamVM> streams;

        private CachedData(final List<Hub> popularGames,
                           final List<PostVM> posts,
                           final List<StreamVM> streams) {
            this.popularGames = popularGames;
            this.posts = posts;
            this.streams = streams;
        }
    }

    /**
     * Pairs a repeat-free feed page with whether it came from the old feed, as produced by
     * oldFeedIfDuplicatesOnly.
     */
    private static final class ActualFeedData {

        private final EndlessData<PostVM> data;
        private final boolean old;

        private ActualFeedData(final EndlessData<PostVM> feed, final boolean old) {
            this.data = feed;
            this.old = old;
        }
    }
}

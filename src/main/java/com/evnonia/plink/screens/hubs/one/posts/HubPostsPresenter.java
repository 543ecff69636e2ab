/*
 * Loads a hub's posts page by page from the posts repository, keeps them in one list shared with
 * the view, and pushes every change to the view through callView. The first page is zipped with
 * the user's games in the hub, while later pages fetch posts alone and keep the stored games.
 * Repository streams for post deletion, update and creation, plus the sort setting, are subscribed
 * in the constructor and live until onDestroy. Feed requests sit in a separate disposable, so a
 * refresh or a sort change can cancel the one in flight. The loadingPage, actualDataReceived and
 * endOfContent fields gate paging, so scrolling starts no new page while one is loading.
 */
package com.evnonia.plink.screens.hubs.one.posts;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.evnonia.plink.utils.OtherUtils.calculateNextPageNumber;
import static com.evnonia.plink.utils.OtherUtils.findIndexBySlug;
import static com.evnonia.plink.utils.RxUtils.asyncCompletable;
import static com.evnonia.plink.utils.RxUtils.asyncSingle;
import static com.evnonia.plink.utils.RxUtils.dummy;
import static com.evnonia.plink.utils.RxUtils.ignore;

public class HubPostsPresenter extends BasePresenter<IHubPostsView> {
    /**
     * Page size sent with every search call; it is also used to derive the next page number from
     * the current list size.
     */
    private static final int COUNT = 20;
    /**
     * The same list instance is passed to displayPosts, so it is changed in place and the view is
     * then notified of each change.
     */
    private final List<PostVM> posts;
    private final Hub hub;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only feed search requests, kept apart from compositeDisposable so that clearing it
     * cancels a pending page without dropping the repository subscriptions.
     */
    private final CompositeDisposable feedCompositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final IGamesRepository gamesRepository;
    /**
     * Replaced only when page 1 arrives. A non-empty list lets the user create a post, and its
     * first entry is the game passed to startPostCreating.
     */
    private final List<UserGameVM> ownedGames = new ArrayList<>();
    /**
     * Page currently being requested, or empty when idle; page 1 means a full refresh is running.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private ISettings.Sort sort;
    /**
     * Stays false until the first successful load, so scroll-to-end is ignored before any data
     * exists.
     */
    private boolean actualDataReceived;
    private boolean endOfContent;
    /**
     * True only when page 1 came back empty; a matching created post clears it.
     */
    private boolean noData;
    private final IUsersRepository usersRepository;
    private final IPostsRepository postsRepository;

    HubPostsPresenter(Hub hub, ComponentProvider provider) {
        this.hub = hub;
        posts = new ArrayList<>();
        settings = provider.provide(ISettings.class);
        sort = settings.getHubPostsSort();
        gamesRepository = provider.provide(IGamesRepository.class);
        usersRepository = provider.provide(IUsersRepository.class);
        postsRepository = provider.provide(IPostsRepository.class);
        // All four subscriptions observe on the main thread because their handlers change posts
        // and call the view; their errors are ignored.
        compositeDisposable.add(postsRepository.observePostDeleting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, ignore()));
        compositeDisposable.add(postsRepository.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostUpdate, ignore()));
        compositeDisposable.add(postsRepository.observeCreation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostCreated, ignore()));
        compositeDisposable.add(settings.observeHubPostsSort(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSortingChanged, ignore()));
    }

    /**
     * A new sort cancels any pending page and reloads from page 1 in the new order.
     */
    private void onSortingChanged(ISettings.Sort sort) {
        this.sort = sort;
        feedCompositeDisposable.clear();
        requestActual(true, 1);
    }

    /**
     * Posts with null games are skipped. A post is prepended only if one of its game slugs is in
     * the hub's game list, and the break adds it once even when several games match.
     */
    private void onPostCreated(PostVM postVM) {
        if (postVM.getGames() == null) return;
        for (SimpleGameVM gameVM : postVM.getGames()) {
            if (hub.getGames().contains(gameVM.getSlug())) {
                posts.add(0, postVM);
                noData = false;
                callView(v -> v.displayPosts(posts, noData, ownedGames.size() > 0));
                postResume(IHubPostsView::offerLeaveAppReview);
                break;
            }
        }

    }

    @Override
    protected void onViewResumed(IHubPostsView view) {
        super.onViewResumed(view);
        // Only a page-1 load counts as refreshing; a load-more page leaves the spinner off.
        boolean refreshing = loadingPage.nonEmpty() && loadingPage.get() == 1;
        view.displayRefreshing(refreshing);
    }

    @Override
    protected void onViewAttached(IHubPostsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Shows whatever is already held, which may be empty, on every attach; only the first
        // attach triggers the initial load.
        view.displayPosts(posts, noData, ownedGames.size() > 0);
        if (firstAttach) {
            requestActual(true, 1);
        }
    }

    private void onPostUpdate(PostUpdate postUpdate) {
        // Updates for posts not in this feed are dropped, as are updates that applyUpdate reports
        // as not applied; likes-only updates use the lighter likes notification.
        int index = findIndexBySlug(posts, postUpdate.getSlug());
        if (index == -1) return;
        PostVM postVM = posts.get(index);
        if (!postVM.applyUpdate(postUpdate)) return;
        if (postUpdate.isLikesOnly()) {
            callView(v -> v.notifyPostLikesChanged(postUpdate.getSlug()));
        } else {
            callView(v -> v.notifyPostChanged(postUpdate.getSlug()));
        }
    }

    /**
     * Does nothing for a slug not in the list; otherwise removes the post and notifies the view by
     * slug.
     */
    private void onPostDeleted(String postSlug) {
        int index = findIndexBySlug(posts, postSlug);
        if (index != -1) {
            posts.remove(index);
            callView(view -> view.notifyPostDeleted(postSlug));
        }
    }

    /**
     * Only the likes sort is sent as a query value; any other sort passes null.
     */
    @Nullable
    private static String getSortQuery(ISettings.Sort sort) {
        if (sort == ISettings.Sort.likes) {
            return "likes";
        } else {
            return null;
        }
    }

    /**
     * Marks the page as loading and shows the spinner for a forced refresh or the load-more footer
     * otherwise, then builds the request.
     */
    private void requestActual(boolean forceRefresh, int page) {
        loadingPage = Optional.wrap(page);
        if (forceRefresh) {
            callView(v -> v.displayRefreshing(true));
        } else {
            callView(v -> v.setupLoadMoreFooter(true));
        }
        Single<Pair<EndlessData<PostVM>, List<UserGameVM>>> single;
        String sortQuery = getSortQuery(sort);
        // Page 1 runs the post search and the owned-games lookup on io threads and zips both into
        // a pair. Later pages pair the posts with an empty list, which onActualDataReceived never
        // reads because it takes games only for page 1.
        if (page == 1) {
            single = Single.zip(postsRepository.search(null, null,
                    hub.getSlug(), page, COUNT, sortQuery).subscribeOn(Schedulers.io()),
                    gamesRepository.findUserHubGames(settings.getSlug(), hub, true)
                            .subscribeOn(Schedulers.io()), Pair::create);
        } else {
            single = postsRepository.search(null, null,
                    hub.getSlug(), page, COUNT, sortQuery)
                    .map(d -> Pair.create(d, Collections.emptyList()));
        }
        Disposable disposable = single
                .compose(asyncSingle())
                .subscribe(result -> onActualDataReceived(page, result), this::onActualGetError);
        // Added to the feed disposable so that fireRefresh or a sort change can cancel it.
        feedCompositeDisposable.add(disposable);
    }

    /**
     * Clearing loadingPage lets a later scroll or refresh retry; both indicators are hidden
     * because either may be showing.
     */
    private void onActualGetError(Throwable throwable) {
        loadingPage = Optional.empty();
        callView(v -> {
            v.showError(throwable);
            v.displayRefreshing(false);
            v.setupLoadMoreFooter(false);
        });
    }

    /**
     * Page 1 replaces ownedGames and posts, and later pages append. endOfContent is the inverse of
     * hasNext, and noData is true only for an empty first page. For example, page 1 with 20 posts
     * and hasNext true leaves 20 posts, endOfContent false and noData false.
     */
    private void onActualDataReceived(int page, Pair<EndlessData<PostVM>, List<UserGameVM>> result) {
        if (page == 1) {
            ownedGames.clear();
            ownedGames.addAll(result.getSecond());
        }
        EndlessData<PostVM> data = result.getFirst();
        loadingPage = Optional.empty();
        endOfContent = !data.isHasNext();
        actualDataReceived = true;
        noData = page == 1 && data.getData().isEmpty();
        if (page == 1) {
            posts.clear();
        }
        posts.addAll(data.getData());

        callView(v -> {
            v.displayPosts(posts, noData, ownedGames.size() > 0);
            v.displayRefreshing(false);
            v.setupLoadMoreFooter(false);
        });
    }

    /**
     * Ignored while page 1 is already loading; otherwise cancels any pending load-more and reloads
     * from page 1.
     */
    public void fireRefresh() {
        if (loadingPage.nonEmpty() && loadingPage.get() == 1) return;
        feedCompositeDisposable.clear();
        requestActual(true, 1);
    }

    /**
     * Requests the next page only after a first load, while nothing is loading and the last
     * response reported more data; the page number comes from the current list size and COUNT.
     */
    void fireScrollToEnd() {
        if (!actualDataReceived) return;
        if (loadingPage.isEmpty() && !endOfContent) {
            int nextPage = calculateNextPageNumber(posts.size(), COUNT);
            requestActual(false, nextPage);
        }
    }

    /**
     * @return true if action is "like", false if "dislike"
     */
    boolean fireLikeClick(PostVM post) {
        // The like is applied locally before the request: the flag flips and the count moves by
        // one, never below zero. For example, liking a post with 5 likes shows 6 at once. On
        // failure only an error is shown.
        boolean doLike = !post.isYourLike();
        post.setYourLike(doLike);
        int newLikes;
        if (doLike) {
            newLikes = post.getLikes() + 1;
        } else {
            newLikes = post.getLikes() == 0 ? 0 : post.getLikes() - 1;
        }
        post.setLikes(newLikes);
        callView(v -> v.notifyPostLikesChanged(post.getSlug()));
        compositeDisposable.add(postsRepository
                .likeOrDislike(post.getSlug(), post, doLike)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
        return doLike;
    }

    private void showError(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    /**
     * Leaves posts untouched; a post leaves the list only through onPostDeleted.
     */
    void fireDeleteClick(PostVM post) {
        compositeDisposable.add(postsRepository.deletePost(post.getSlug(), post)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    void fireDislikeClick(PostVM post) {
        compositeDisposable.add(postsRepository.dislikePost(post.getSlug())
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }

    void fireReportClick(PostVM post, String reason) {
        compositeDisposable.add(postsRepository.report(post.getSlug(), reason)
                .compose(asyncCompletable())
                .subscribe(this::onReportComplete, this::showError));
    }

    private void onReportComplete() {
        callView(IHubPostsView::showReportSent);
    }

    @Override
    protected void onDestroy() {
        // Both sets are disposed, so no feed or repository callback reaches the view after
        // destruction.
        feedCompositeDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Opens the profile only when a user with that nickname is found; lookup errors are ignored.
     */
    void fireNicknameClick(String nickname) {
        compositeDisposable.add(usersRepository.findByNickname(nickname)
                .compose(asyncSingle())
                .subscribe(optional -> {
                    if (optional.nonEmpty()) {
                        callView(v -> v.openProfile(optional.get()));
                    }
                }, ignore()));
    }

    public void firePostMoreClick(PostVM post) {
        // Delete is offered only when the current user's slug equals the post owner's slug; the
        // staff flag comes from preferences.
        boolean canDelete = settings.getSlug().equals(post.getOwner().getSlug());
        callView(v -> v.showPostContextMenu(post, canDelete, PreferenceUtils.isStaff()));
    }

    public void firePostCreateClick() {
        // Does nothing when the user owns no game in the hub; otherwise starts creation with the
        // first owned game and the hub's game slugs.
        if (ownedGames.size() > 0) {
            callView(v -> v.startPostCreating(ownedGames.get(0), hub.getGames()));
        }
    }

    public void fireSubscribeOwnerClick(SimpleUser owner) {
        // ignoreElement drops the addFriend result, so only completion matters.
        Disposable disposable = usersRepository.addFriend(owner.getSlug())
                .ignoreElement()
                .compose(asyncCompletable())
                .subscribe(() -> onSubscribedToOwner(owner), this::showError);
        compositeDisposable.add(disposable);
    }

    /**
     * Every post by this owner loses its subscribe option, but only posts not yet marked
     * just-subscribed are notified, which avoids repeat redraws.
     */
    private void onSubscribedToOwner(SimpleUser owner) {
        for (PostVM postVM : posts) {
            if (postVM.getOwner().equals(owner)) {
                postVM.setCanSubscribe(false);
                if (!postVM.isJustSubscribed()) {
                    postVM.setJustSubscribed(true);
                    callView(v -> v.notifyPostChanged(postVM.getSlug()));
                }
            }
        }
    }

    /**
     * Passes checked as given to patchGlobalFeedIncluding.
     */
    public void fireExcludeAsStaffClick(PostVM post, boolean checked) {
        compositeDisposable.add(postsRepository.patchGlobalFeedIncluding(post.getSlug(), checked)
                .compose(asyncCompletable())
                .subscribe(dummy(), this::showError));
    }
}

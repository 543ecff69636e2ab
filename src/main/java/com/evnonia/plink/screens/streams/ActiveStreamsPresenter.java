/*
 * Loads active streams 20 per page from the posts repository, keeps the accumulated list and
 * pushes it to the view. Page 1 replaces the list and later pages are appended. A changed search
 * query restarts at page 1 after a 500 ms delay, and paging by scroll is disabled while a query is
 * set. Starting a stream request cancels the one still pending, so only the latest request's
 * result is applied. Follow requests use their own disposable, so reloading streams does not
 * cancel them.
 */
package com.evnonia.plink.screens.streams;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActiveStreamsPresenter extends BasePresenter<IActiveStreamsView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept separate so clear() in requestStreams cancels only stream loads.
     */
    private final CompositeDisposable streamsDisposable = new CompositeDisposable();
    private final IPostsRepository postsRepository;
    private final IUsersRepository usersRepository;
    private final ISettings settings;
    private final List<StreamVM> streams = new ArrayList<>();
    /**
     * Last successfully loaded page; 0 until the first success.
     */
    private int lastPage;
    /**
     * Page being fetched, or 0 when idle.
     */
    private int loadingPage;
    /**
     * Set when a page comes back empty, which stops further scroll loads.
     */
    private boolean endOfContent;
    /**
     * Trimmed search text; empty means no filter.
     */
    private String q = "";

    public ActiveStreamsPresenter(IPostsRepository postsRepository, IUsersRepository usersRepository, ISettings settings) {
        this.postsRepository = postsRepository;
        this.usersRepository = usersRepository;
        this.settings = settings;
        // The first page is requested on construction, before a view is attached.
        requestStreams(1, false);
    }

    private void requestStreams(final int page, boolean withDelay) {
        loadingPage = page;
        callView(view -> view.displayLoading(true, page == 1));
        // Typing "a" and then "ab" quickly: the delayed "a" request is cleared before its 500 ms
        // pass, so only "ab" reaches the repository.
        streamsDisposable.clear();
        // An empty query is sent as null.
        String query = q.length() > 0 ? q : null;
        Single<EndlessData<StreamVM>> single;
        if (withDelay) {
            // debounce while the query is being typed
            single = Completable.complete()
                    .delay(500, TimeUnit.MILLISECONDS)
                    .andThen(postsRepository.getActiveStreams(page, 20, query));
        } else {
            single = postsRepository.getActiveStreams(page, 20, query);
        }
        streamsDisposable.add(single
                .compose(RxUtils.asyncSingle())
                .subscribe(streamVMEndlessData -> onStreamsFound(page, streamVMEndlessData), this::onStreamsFailed)
        );
    }

    private void onStreamsFailed(Throwable throwable) {
        // Resetting to idle lets a later scroll or refresh retry; lastPage is left unchanged.
        loadingPage = 0;
        callView(iActiveStreamsView -> {
            iActiveStreamsView.displayLoading(false, false);
            iActiveStreamsView.handleError(throwable);
        });
    }

    private boolean canSyncPlatform() {
        // Returns true if any system in GameSystem.STREAMS is not yet in settings, which adds the
        // sync row; it returns false if all are present.
        for (GameSystem gameSystem : GameSystem.STREAMS) {
            if (!settings.hasGameSystem(gameSystem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onViewAttached(IActiveStreamsView view, boolean isRecreatedInstance) {
        super.onViewAttached(view, isRecreatedInstance);
        view.displayStreams(streams, canSyncPlatform());
        // Replays the state after attach; loadingPage 1 turns the refresh spinner back on.
        boolean someLoading = loadingPage > 0;
        view.displayLoading(someLoading, loadingPage == 1);
    }

    private void onStreamsFound(int page, EndlessData<StreamVM> data) {
        lastPage = page;
        loadingPage = 0;
        endOfContent = data.getData().isEmpty();
        if (page == 1) {
            // Example: after a refresh returns 20 items while 40 are held, the list is cleared
            // first and ends with those 20.
            streams.clear();
        }
        streams.addAll(data.getData());
        callView(view -> {
            view.displayLoading(false, false);
            view.displayStreams(streams, canSyncPlatform());
        });
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        streamsDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        requestStreams(1, false);
    }

    public void fireSubscribeOwnerClick(SimpleUser user) {
        // The returned value is dropped; only success or failure matters.
        compositeDisposable.add(usersRepository.addFriend(user.getSlug())
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(
                        () -> onSubscribedToOwner(user),
                        this::showError
                ));
    }

    private void onSubscribedToOwner(SimpleUser user) {
        // Every stream by that user loses the follow offer, but the view is notified only for
        // streams not already marked as just subscribed.
        for (StreamVM stream : streams) {
            if (user.equals(stream.getUser())) {
                stream.setOfferOwnerSubscription(false);
                if (!stream.isJustSubscribed()) {
                    stream.setJustSubscribed(true);
                    callView(view -> view.notifyStreamChanged(stream.getSlug()));
                }
            }
        }
    }

    private void showError(Throwable throwable) {
        callView(view -> view.handleError(throwable));
    }

    public void fireScrollToEnd() {
        // Example: lastPage 2, idle, not at the end, empty query → page 3 is requested; any active
        // query blocks paging.
        if (lastPage >= 1 && !endOfContent && loadingPage < 1 && q.isEmpty()) {
            requestStreams(lastPage + 1, false);
        }
    }

    public void fireQueryEdited(CharSequence text) {
        // Null becomes "", and "abc " equals "abc", so trailing spaces cause no reload.
        String newQ = text != null ? text.toString().trim() : "";
        if (q.equals(newQ)) {
            return;
        }
        q = newQ;
        requestStreams(1, true);
    }
}

/*
 * Keeps a hub's streams and loads them from the posts repository 30 per page, handing the list to
 * any attached IHubStreamsView. loadingPage is the page in flight (0 when idle), lastPage is the
 * last page applied, and endOfContent stops paging. A reply for any page other than loadingPage is
 * dropped, so a refresh overrides a pending next page. Following an owner goes through the users
 * repository and marks that owner's streams in place. All subscriptions share one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.hubs.one.streams;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HubStreamsPresenter extends BasePresenter<IHubStreamsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final IPostsRepository postsRepository;
    private final IUsersRepository usersRepository;

    private final List<StreamVM> streams = new ArrayList<>();
    private final Hub hub;
    private int loadingPage;
    private int lastPage;
    private boolean endOfContent;

    public HubStreamsPresenter(Hub hub,
                               IPostsRepository postsRepository,
                               IUsersRepository usersRepository,
                               ISettings settings) {
        this.hub = hub;
        this.settings = settings;
        this.postsRepository = postsRepository;
        this.usersRepository = usersRepository;

        requestStreams(1);
    }

    /**
     * loadingPage is set before subscribing so the reply can be matched to it. Earlier requests
     * are not cancelled; they only become outdated.
     */
    private void requestStreams(int page) {
        loadingPage = page;
        callView(v -> v.displayLoading(true, page == 1));
        compositeDisposable.add(postsRepository
                .getHubStreams(hub.getSlug(), page, 30)
                .compose(RxUtils.asyncSingle())
                .subscribe(e -> onStreamsFound(page, e), error -> {
                    if (page == loadingPage) onStreamsFailed(error);
                }));
    }

    private void onStreamsFailed(Throwable error) {
        loadingPage = 0;
        callView(v -> {
            v.displayLoading(false, false);
            v.handleError(error);
        });
    }

    /**
     * Returns true as soon as one system from GameSystem.STREAMS is missing in settings, and false
     * when all of them are set or the list is empty.
     */
    private boolean canSyncPlatform() {
        for (GameSystem gameSystem : GameSystem.STREAMS) {
            if (!settings.hasGameSystem(gameSystem)) return true;
        }
        return false;
    }

    @Override
    protected void onViewAttached(IHubStreamsView view, boolean viewRecreated) {
        super.onViewAttached(view, viewRecreated);
        view.displayStreams(streams, canSyncPlatform());
        // Restores the spinner for a view that attaches mid-load: loadingPage 1 gives (true,
        // true), 3 gives (true, false), and 0 gives (false, false).
        view.displayLoading(loadingPage > 0, loadingPage == 1);
    }

    private void onStreamsFound(int page, EndlessData<StreamVM> data) {
        // A reply for a page that is no longer in flight is dropped.
        if (page != loadingPage) {
            return;
        }
        this.lastPage = page;
        this.loadingPage = 0;
        // The end is reached only on an empty page, not a short one, so a page of 12 items still
        // lets one more request go out.
        endOfContent = data.getData().isEmpty();

        // Page 1 replaces the list, so a refresh starts over, while later pages append.
        if (page == 1) {
            streams.clear();
        }
        streams.addAll(data.getData());
        callView(v -> {
            v.displayLoading(false, false);
            v.displayStreams(streams, canSyncPlatform());
        });
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        requestStreams(1);
    }

    public void fireSubscribeOwnerClick(SimpleUser user) {
        compositeDisposable.add(usersRepository
                .addFriend(user.getSlug())
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onSubscribedToOwner(user), this::showError));
    }

    private void onSubscribedToOwner(SimpleUser user) {
        for (StreamVM stream : streams) {
            // Every stream of that owner loses the follow offer. Only streams not yet marked
            // just-subscribed are flagged and redrawn by slug.
            if (user.equals(stream.getUser())) {
                stream.setOfferOwnerSubscription(false);
                if (!stream.isJustSubscribed()) {
                    stream.setJustSubscribed(true);
                    callView(view -> view.notifyStreamChanged(stream.getSlug()));
                }
            }
        }
    }

    private void showError(Throwable error) {
        callView(view -> view.handleError(error));
    }

    public void fireScrollToEnd() {
        // Paging waits until a page has loaded (lastPage starts at 0), stops after an empty page
        // and never overlaps a running load. With lastPage 2 and nothing in flight, page 3 is
        // requested.
        if (lastPage < 1 || endOfContent || loadingPage >= 1) {
            return;
        }
        int nextPage = lastPage + 1;
        requestStreams(nextPage);
    }
}

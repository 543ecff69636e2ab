/*
 * Loads and pages a user's gifts with their stats, and tracks gifts arriving for that user. State
 * is kept in loadingPage (-1 when idle), nextPage (-1 when there is nothing more), actualized (at
 * least one load has succeeded), and the stats and transaction lists. Every change ends in
 * resolveContentViews, which maps this state to a view call. Only one page request is active at a
 * time, because requestGifts clears requestDisposable before subscribing. Page 1 replaces the
 * lists, and later pages append to them.
 */
package com.evnonia.plink.screens.gift.list;

import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class GiftListPresenter extends BasePresenter<IGiftListView> {

    private final ISettings settings;
    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the current page request so it can be cleared on its own, separate from the
     * long-lived stream in compositeDisposable.
     */
    private final CompositeDisposable requestDisposable = new CompositeDisposable();

    /* State */
    private final boolean mine;
    private final String userSlug;
    private final GiftTarget target;

    /**
     * The page being fetched, or -1 when idle. A value of 1 means a full reload.
     */
    private int loadingPage = -1;
    private final List<GiftTransaction> transactions = new ArrayList<>();
    private final List<GiftStat> stats = new ArrayList<>();
    /**
     * The page to request on the next scroll to the end, or -1 when the last response had no more
     * pages.
     */
    private int nextPage = -1;
    /**
     * Becomes true after the first successful load and never resets. After that, load failures
     * keep the existing data on screen instead of showing the error placeholder.
     */
    private boolean actualized;

    /* Constructor */

    public GiftListPresenter(String userSlug, GiftTarget target) {

        super();

        this.userSlug = userSlug;
        this.target = target;
        settings = SettingsInstance.get();

        // True when the list belongs to the current user. It controls the no-gifts item and
        // whether a buy tile is shown.
        this.mine = userSlug.equals(settings.getSlug());

        repository = Repository.main();
        // Loading starts at construction, before any view is attached. onViewAttached then shows
        // the loading state.
        requestGifts(1);

        // New transactions are kept only when the viewed user is the recipient. They are delivered
        // on the main thread, and errors go to RxUtils.ignore().
        compositeDisposable.add(
                repository.observeGiftTransaction()
                        .filter(transaction -> transaction.getTo().getSlug().equals(userSlug))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGiftAdded, RxUtils.ignore()));
    }

    private void onGiftAdded(GiftTransaction transaction) {
        // Inserted at the top of the list and shown immediately, without reloading stats.
        transactions.add(0, transaction);
        callView(view -> view.displayData(stats, transactions, mine));
    }

    private void resolveContentViews(IGiftListView view) {

        // The spinner shows only for a reload of page 1 while data is already displayed. The first
        // load uses the placeholder instead.
        view.displayRefreshing(loadingPage == 1 && actualized);

        // Data wins once loaded, even while a later page loads. Before that, an active load shows
        // the loading placeholder and an idle state shows the error placeholder. For example, if
        // the first load fails, loadingPage becomes -1 with actualized false, so the error
        // placeholder appears.
        if (actualized) {
            view.displayData(stats, transactions, mine);
        } else if (loadingPage != -1) {
            view.displayPlaceholderLoading();
        } else {
            view.displayPlaceholderError();
        }
    }

    private void requestGifts(final int nextPage) {

        // Clears everything held in requestDisposable, so an unfinished request's result never
        // arrives after a newer request starts.
        requestDisposable.clear();
        loadingPage = nextPage;
        callView(this::resolveContentViews);

        Single<Pair<EndlessData<GiftStat>, EndlessData<GiftTransaction>>> request;

        // Stats are fetched only with page 1, as page 1 of size 50, and zipped with gift page 1 of
        // size 100. Later pages carry a null stats slot, so the existing stats are kept.
        if (nextPage == 1) {
            // Load stats only when loading first page
            request = repository.getGiftStats(userSlug, 1, 50, target)
                    .zipWith(repository.getUserGifts(userSlug, nextPage, 100, target), Pair::create);
        } else {
            request = repository.getUserGifts(userSlug, nextPage, 100, target)
                    .map(data -> Pair.create(null, data));
        }

        requestDisposable.add(request.compose(RxUtils.asyncSingle())
                .subscribe(pair -> onInitialDataReceived(nextPage, pair),
                        this::onLoadingFailed));
    }

    /**
     * Going back to idle lets resolveContentViews choose the error placeholder, or keep the data
     * if some was already loaded.
     */
    private void onLoadingFailed(Throwable e) {
        loadingPage = -1;
        callView(view -> {
            view.handleError(e);
            resolveContentViews(view);
        });
    }

    /* View events */

    @Override
    protected void onViewAttached(IGiftListView view, boolean isFirstAttach) {
        super.onViewAttached(view, isFirstAttach);
        resolveContentViews(view);
    }

    /* Loading result */

    private void onInitialDataReceived(int nextPage, Pair<EndlessData<GiftStat>, EndlessData<GiftTransaction>> pair) {

        actualized = true;
        // A page that reports more data advances the cursor. For example, page 1 with more data
        // sets nextPage to 2, and page 2 without more data sets it to -1.
        this.nextPage = pair.getSecond().isHasNext() ? nextPage + 1 : -1;
        loadingPage = -1;

        // Update stats
        if (pair.getFirst() != null) {
            stats.clear();
            stats.addAll(pair.getFirst().getData());
        }

        // Update content
        if (nextPage == 1) {
            transactions.clear();
        }
        transactions.addAll(pair.getSecond().getData());

        callView(this::resolveContentViews);
    }

    /* Lifecycle */

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        requestDisposable.dispose();
        super.onDestroy();
    }

    /* External events */

    public void fireGiftClick(GiftTransaction giftTransaction) {

        // Log event
        String selfSlug = settings.getSlug();
        String flow = giftTransaction.getFrom().getSlug().equals(selfSlug) ? "sender" :
                      giftTransaction.getTo().getSlug().equals(selfSlug) ? "receiver" : "other";

        AmplitudeEvents.logGiftOpen(giftTransaction.isOpened(), flow);

        // Opened gifts can be viewed by anyone. Unopened ones open only from the user's own list,
        // where the details screen will open them.
        if (giftTransaction.isOpened() || userSlug.equals(selfSlug)) {
            callView(view -> view.openGiftDetails(giftTransaction));
        } // else block. Another user's unopened gift is not opened.
    }

    public void fireRefreshClick() {
        // Ignored while page 1 is loading. If a later page is loading, requestGifts cancels it and
        // reloads from page 1.
        if (loadingPage != 1) {
            requestGifts(1);
        }
    }

    public void fireScrollToEnd() {
        // Paging happens only when nothing is loading, a first load has succeeded, and more pages
        // remain.
        if (loadingPage == -1 && actualized && nextPage != -1) {
            requestGifts(nextPage);
        }
    }
}

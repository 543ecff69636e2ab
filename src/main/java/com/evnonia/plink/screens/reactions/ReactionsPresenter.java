/*
 * Loads reaction notifications for the view. On the first view creation it shows the cached list,
 * then requests page 1 from the network; later pages are requested as the user scrolls. Pages
 * merge into one list that page 1 resets, with repeats on later pages dropped by slug, and the
 * whole list goes to the view after each load. loadingPage, lastPageReceived and endOfContent gate
 * refresh and scroll requests so they start only while no page request is pending.
 */
package com.evnonia.plink.screens.reactions;

import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReactionsPresenter extends BasePresenter<IReactionsView> {

    /**
     * Page size requested from the repository for every page.
     */
    private static final int COUNT = 20;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the cached read and the page requests. fireRefresh clears it to drop whatever is
     * pending before starting page 1.
     */
    private final CompositeDisposable listLoadingCompositeDisposable = new CompositeDisposable();

    private final IPostsRepository postsRepository;
    private final ISettings settings;
    /**
     * Slugs of notifications added since the last page 1, used to skip repeats on later pages.
     */
    private final Set<String> receivedSlugs = new HashSet<>();

    private List<Notification> data;

    /**
     * -1 means no page request is pending; any other value is the page being fetched.
     */
    private int loadingPage = -1;
    /**
     * Stays 0 until the first page arrives, which keeps fireScrollToEnd from requesting page 2
     * before page 1 is in.
     */
    private int lastPageReceived = 0;
    private boolean endOfContent;

    ReactionsPresenter(IPostsRepository postsRepository, ISettings settings) {
        this.postsRepository = postsRepository;
        this.settings = settings;
        this.data = new ArrayList<>();
    }

    public String getMySlug() {
        return settings.getSlug();
    }


    private void loadCachedData() {
        //Show cached data first, then request the actual one.

        listLoadingCompositeDisposable.add(
                postsRepository.getCachedReactions()
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onCachedDataReceived, throwable -> requestActual(1)));
    }

    private void onCachedDataReceived(List<Notification> data) {
        this.data = data;
        callView(v -> v.displayData(data));
        // Page 1 is requested only once the cached load has ended, here or on its failure.
        requestActual(1);
    }

    private void requestActual(int pageToLoad) {
        if (pageToLoad == 1) {
            callView(v -> v.displayRefreshing(true));
        } else {
            // Pages after the first show the footer spinner instead of the pull-to-refresh
            // indicator.
            callView(v -> v.setupLoadMoreFooter(false, true));
        }
        loadingPage = pageToLoad;
        listLoadingCompositeDisposable.add(postsRepository.getActualNotifications(pageToLoad, COUNT)
                .compose(RxUtils.asyncSingle())
                //A 404 is treated as an empty page
                .onErrorResumeNext(throwable -> {
                    if (StringUtils.getErrorCode(throwable) == HttpURLConnection.HTTP_NOT_FOUND) {
                        // The empty page adds no items, so onActualDataReceived sets endOfContent
                        // and further scrolling requests stop.
                        return Single.just(new EndlessData<>(new ArrayList<>(0), false, 0));
                    }
                    return Single.error(throwable);
                })
                .subscribe(data -> onActualDataReceived(pageToLoad, data), this::onDataGetError)
        );
    }

    private void onActualDataReceived(int page, EndlessData<Notification> data) {
        loadingPage = -1;
        lastPageReceived = page;
        int loadedCount = 0;
        if (page == 1) {
            this.data.clear();
            receivedSlugs.clear();
            //Mark reactions as read once the first page is loaded
            RxUtils.doAsyncAndIgnoreResult(postsRepository.readReactions());
        }
        for (Notification notification : data.getData()) {
            // On page 1 every item is kept, even if its slug repeats within that page; later pages
            // keep only unseen slugs.
            if (receivedSlugs.add(notification.getSlug()) || page == 1) {
                this.data.add(notification);
                loadedCount++;

            }
        }
        // Ending depends on new items, not page size: a page 2 of 20 items whose slugs all came on
        // page 1 gives loadedCount 0 and stops further loading.
        endOfContent = loadedCount == 0;

        callView(v -> {
            v.displayRefreshing(false);
            v.setupLoadMoreFooter(!endOfContent, false);
            v.displayData(this.data);
        });
    }

    @Override
    protected void onViewAttached(IReactionsView view, boolean viewCreated) {
        super.onViewAttached(view, viewCreated);
        // The cache read starts only when the view is newly created. Every attach redisplays the
        // current list, which is empty until a load finishes.
        if (viewCreated) {
            loadCachedData();
        }
        view.displayData(data);
    }


    private void onDataGetError(Throwable ex) {
        loadingPage = -1;

        callView(v -> {
            v.displayRefreshing(false);
            v.handleError(ex);
            v.setupLoadMoreFooter(!endOfContent, false);
        });
    }

    /**
     * Ignored while a page is loading. Clearing also drops a pending cache read, so its callback
     * cannot request page 1 a second time.
     */
    void fireRefresh() {
        if (loadingPage == -1) {
            listLoadingCompositeDisposable.clear();
            requestActual(1);
        }

    }


    public void fireScrollToEnd() {
        // The next page is lastPageReceived + 1, so a scroll after page 3 arrives requests page 4.
        // Nothing is requested before page 1 arrives, during a load, or after a page added no new
        // items.
        if (lastPageReceived > 0 && loadingPage == -1 && !endOfContent) {
            int page = lastPageReceived + 1;
            requestActual(page);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending subscriptions, so their results no longer reach the view after
        // destruction.
        compositeDisposable.dispose();
        listLoadingCompositeDisposable.dispose();
        super.onDestroy();
    }
}

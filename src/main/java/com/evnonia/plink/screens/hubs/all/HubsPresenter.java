/*
 * Loads a paged, searchable list of hubs from the posts repository and pushes it to the attached
 * view. Construction, refresh and query edits start a full reload that replaces the list, while
 * scrolling to the end appends the next page after the last hub shown. Every new request first
 * clears the shared disposable, so any request still pending is dropped and only the newest
 * response is delivered. Hubs are deduplicated by slug, and the loading flag records which kind of
 * load is running so a re-attached view can restore the right spinner.
 */
package com.evnonia.plink.screens.hubs.all;

import com.evnonia.plink.content.Result;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class HubsPresenter extends BasePresenter<IHubsView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IPostsRepository postsRepository;

    /**
     * Empty while idle; true while a full reload is running and false while a next page is
     * loading.
     */
    private Optional<Boolean> loadingPage = Optional.empty();
    private final Set<String> slugs = new HashSet<>();
    private final List<Hub> items = new ArrayList<>();
    private String query = "";
    /**
     * Non-null means the shown list came from a search, which the view gets as its search-mode
     * flag.
     */
    private String resultsForQuery;
    private boolean actualDataReceived;
    /**
     * True when the last response added at least one new slug; a page of only duplicates or no
     * hubs stops further paging.
     */
    private boolean hasNext;

    HubsPresenter() {
        postsRepository = Repository.posts();
        requestActualData(true, false);
    }

    private void requestActualData(boolean withQuery, boolean debounce) {
        Integer from = null;
        if (!withQuery) {
            // A next page is requested from the user count of the last hub shown, so with no hubs
            // there is nothing to continue from.
            if (items.size() <= 0) return;
            from = items.get(items.size() - 1).getUsersCount();
        }

        loadingPage = Optional.wrap(withQuery);
        callView(v -> v.setupMoreLoading(!withQuery, withQuery));
        // Dropping the pending request here means a quick series of edits or refreshes only
        // delivers the latest result.
        compositeDisposable.clear();

        // An empty query is sent as null rather than as an empty string.
        String q = query.length() > 0 ? query : null;
        // Query edits wait 500 ms before the request runs; an edit inside that window clears this
        // chain, so only the last text reaches the repository. Pages are 20 hubs.
        Single<Result<List<Hub>>> request = debounce
                ? Completable.complete().delay(500, TimeUnit.MILLISECONDS).andThen(postsRepository.getActualPopularGames(from, 20, false, q))
                : postsRepository.getActualPopularGames(from, 20, false, q);
        compositeDisposable.add(request
                .flatMap(r -> {
                    // Unwraps the Result so errors reported by the repository reach handleError
                    // just like thrown ones.
                    if (r.hasError()) {
                        return Single.error(r.getError());
                    } else {
                        return Single.just(r.getResult());
                    }
                })
                .compose(RxUtils.asyncSingle())
                .subscribe(list -> onDataReceived(withQuery, list, q),
                        this::handleError));
    }

    private void handleError(Throwable error) {
        loadingPage = Optional.empty();
        callView(v -> {
            v.displayError(error);
            v.setupMoreLoading(false, false);
        });
    }

    private void onDataReceived(boolean updateAll, List<Hub> list, String usedQuery) {
        actualDataReceived = true;
        loadingPage = Optional.empty();
        resultsForQuery = usedQuery;
        if (updateAll) {
            slugs.clear();
            items.clear();
        }
        int before = items.size();
        for (Hub i : list) {
            // Overlapping pages are skipped by slug, so a hub never appears twice.
            if (slugs.contains(i.getSlug())) continue;
            slugs.add(i.getSlug());
            items.add(i);
        }
        // Example: 20 hubs shown and a page of 20 that are all already known leaves the size at
        // 20, so hasNext becomes false.
        hasNext = items.size() > before;
        callView(v -> {
            v.displayData(items, resultsForQuery != null);
            v.setupMoreLoading(false, false);
        });
    }

    @Override
    protected void onViewAttached(IHubsView v, boolean isFirstAttached) {
        super.onViewAttached(v, isFirstAttached);
        v.displayData(items, resultsForQuery != null);
        // Maps the flag to spinners: false shows the bottom one, true the top one, empty shows
        // neither.
        v.setupMoreLoading(
                loadingPage.nonEmpty() && !loadingPage.get(),
                loadingPage.nonEmpty() && loadingPage.get());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void loadMoreIfCan() {
        // Paging is blocked while any load is running, before the first successful load, and after
        // a page that added nothing.
        if (loadingPage.isEmpty() && actualDataReceived && hasNext) {
            requestActualData(false, false);
        }
    }

    void fireScrollToEnd() {
        loadMoreIfCan();
    }

    void fireRefresh() {
        requestActualData(true, false);
    }

    public void fireQueryEdited(CharSequence query) {
        String q = query != null ? query.toString().trim() : "";
        // Comparing the trimmed text means changes to surrounding whitespace alone start no new
        // search.
        if (this.query.equals(q)) return;
        this.query = q;
        requestActualData(true, true);
    }
}

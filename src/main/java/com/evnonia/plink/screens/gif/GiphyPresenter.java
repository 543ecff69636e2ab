/*
 * Loads Giphy results in pages of 50, trending when the query is empty and search otherwise, into
 * a list kept across view re-attaches. A changed query clears pending requests and reloads from
 * offset 0 after a one-second delay. Scrolling to the end asks for the next page at offset equal
 * to the current size, until an empty page arrives. Errors only clear the loading flag.
 */
package com.evnonia.plink.screens.gif;

import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.repository.IGiphyRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiphyPresenter extends BasePresenter<GiphyView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGiphyRepository repository;
    private final List<Giphy> giphies = new ArrayList<>();

    private boolean loading;
    private boolean endOfContent;
    private String query;

    GiphyPresenter() {
        repository = Repository.giphy();

        // The first trending page is requested before any view is attached; onViewAttached replays
        // the state later.
        request(0, false);
    }

    private void request(int offset, boolean withDelay) {
        setLoading(true);

        Single<List<Giphy>> single;

        if (OtherUtils.isEmpty(query)) {
            single = repository.trending(50, offset);
        } else {
            if (withDelay) {
                // Because fireQueryChanged clears pending requests, typing "cat" within a second
                // cancels the delayed searches for "c" and "ca", and only "cat" runs.
                single = Completable.complete()
                        .delay(1, TimeUnit.SECONDS)
                        .andThen(repository.search(query, 50, offset));
            } else {
                single = repository.search(query, 50, offset);
            }
        }

        compositeDisposable.add(
                single
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                                giphies -> onPageReceived(giphies, offset),
                                throwable -> setLoading(false)
                        )
        );
    }

    void fireQueryChanged(String query) {
        if (OtherUtils.nonEquals(this.query, query)) {
            this.query = query;
            // clear, unlike dispose, leaves the container usable for the request added next.
            compositeDisposable.clear();

            request(0, true);
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // The spinner shows only while the list is empty; later pages load without it.
        callView(view -> view.diplayLoading(loading && giphies.isEmpty()));
    }

    private void onPageReceived(List<Giphy> result, int offset) {
        setLoading(false);
        // Offset 0 means a new query or the first load, so the old items are replaced.
        if (offset == 0) {
            giphies.clear();
        }
        // An empty page marks the end, which stops fireScrollToEnd.
        endOfContent = result.isEmpty();

        giphies.addAll(result);
        callView(view -> view.display(giphies));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(GiphyView view, boolean isRecreated) {
        super.onViewAttached(view, isRecreated);
        view.display(giphies);
        view.diplayLoading(loading && giphies.isEmpty());
    }

    void fireScrollToEnd() {
        // With 50 items loaded and nothing pending, this requests offset 50; a search page also
        // waits the one-second delay.
        if (!loading && !endOfContent && OtherUtils.nonEmpty(giphies)) {
            request(giphies.size(), true);
        }
    }
}

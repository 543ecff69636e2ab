/*
 * Loads every page of successful matches, 50 per request, marks all matches as read once loading
 * succeeds, sorts the result and passes it to the view. The last list is cached so that a view
 * reattaching without being new gets it again without a new request.
 */
package com.evnonia.plink.screens.matching.successful;

import com.evnonia.plink.api.ApiUtils;
import com.evnonia.plink.content.viewmodels.SuccessfulMatchesVM;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.UiUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

public class SuccessfulMatchesPresenter extends BasePresenter<ISuccessfulMatchesView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository;
    private List<SuccessfulMatchesVM> successfulMatches = Collections.emptyList();

    SuccessfulMatchesPresenter() {
        repository = Repository.main();
    }

    @Override
    protected void onViewAttached(ISuccessfulMatchesView view, boolean isNewlyAttached) {
        super.onViewAttached(view, isNewlyAttached);
        // A new view triggers a load; a reattached view gets the cached list, which is empty until
        // the first load succeeds.
        if (isNewlyAttached) {
            getMatching();
        } else {
            callView(v -> v.showMatchingList(successfulMatches));
        }
    }

    public void getMatching() {
        // Each call adds a new request; a refresh during a load does not cancel the earlier one.
        // Marking as read runs fire-and-forget on success, and null data becomes an empty list
        // before sorting.
        compositeDisposable.add(
                ApiUtils.getAllPages(repository::getSuccessfulMatches, 50)
                        .doOnSuccess(data -> RxUtils.doAsyncAndIgnoreResult(repository.readAllMatches()))
                        .map(data -> UiUtil.getSortedSuccessMatchesList(OtherUtils.listEmptyIfNull(data, true)))
                        .compose(RxUtils.asyncSingle())
                        .subscribe(success -> {
                                    successfulMatches = success;
                                    callView(view -> view.showMatchingList(success));
                                }, e -> callView(view -> view.showMatchingListError(e)))
        );
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

/*
 * Reports a completed boost purchase to the backend and drives the view's loading, error and
 * success states. fireBoostBuyed logs the purchase, sets the busy flag and calls the repository.
 * Success or failure clears the flag, then either closes the view as successful or shows the
 * error.
 */
package com.evnonia.plink.screens.matching.boost;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class BuyBoostPresenter extends BasePresenter<IBuyBoostView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository mainRepository;
    private final UserGameVM game;

    /**
     * True from fireBoostBuyed until the repository call finishes, whether it succeeds or fails.
     */
    private boolean buying;

    BuyBoostPresenter(UserGameVM game) {
        this.game = game;
        this.mainRepository = Repository.main();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public boolean isBuying() {
        return buying;
    }


    /**
     * Every change to the flag is passed on to the view, so the loading display always matches the
     * flag.
     */
    private void setBuying(boolean buying) {
        this.buying = buying;
        callView(view -> view.displayLoading(buying));
    }

    public void fireBoostBuyed(String token, String sku, int count) {
        AmplitudeEvents.logBoostPurchased(token, count, game.getName(), game.getPlatform());
        setBuying(true);
        // Added to the composite so that onDestroy disposes a pending call and no callback reaches
        // the view afterwards.
        compositeDisposable.add(mainRepository.buyBoost(token, sku, count)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onBoostBuyed(sku, count), this::handleError));
    }

    private void handleError(Throwable throwable) {
        setBuying(false);
        callView(view -> view.showError(throwable));
    }

    private void onBoostBuyed(String sku, int count) {
        setBuying(false);
        callView(view -> view.closeAsSuccess(sku, count));
    }
}

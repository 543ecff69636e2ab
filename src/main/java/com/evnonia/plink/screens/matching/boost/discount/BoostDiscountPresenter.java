/*
 * Runs the purchase of a discounted boost and keeps its view in step with it. fireBoostBuyed logs
 * an analytics event, turns on loading and subscribes to the repository purchase call. Success
 * stores a settings flag and closes the view with the token, and failure shows the error; both
 * turn loading off. The buying flag is shared state that is re-sent to any view that attaches, and
 * the subscription lives in a CompositeDisposable that is disposed in onDestroy.
 */
package com.evnonia.plink.screens.matching.boost.discount;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class BoostDiscountPresenter extends BasePresenter<IBoostDiscountView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final UserGameVM game;
    private final BoostDiscount discount;
    private final ISettings settings;
    private final PlinkRepository mainRepository;
    /**
     * True from the moment a purchase request starts until it succeeds or fails; read back through
     * isBuying and replayed to newly attached views.
     */
    private boolean buying;


    BoostDiscountPresenter(BoostDiscount discount, UserGameVM game) {
        this.discount = discount;
        this.game = game;

        settings = SettingsInstance.get();
        mainRepository = Repository.main();
    }

    @Override
    protected void onDestroy() {
        // Disposing first drops a pending purchase subscription, so no success or error callback
        // reaches the presenter after it is destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IBoostDiscountView view, boolean restored) {
        super.onViewAttached(view, restored);
        // Replays the current loading state, so a view attached while a purchase is still running
        // shows loading straight away instead of an idle screen.
        view.displayLoading(buying);
    }

    public boolean isBuying() {
        return buying;
    }

    /**
     * Keeps the field and the view's loading indicator together; every change to buying goes
     * through here.
     */
    private void setBuying(boolean buying) {
        this.buying = buying;
        callView(view -> view.displayLoading(buying));
    }

    /**
     * The analytics event is logged before the request is sent, whatever the request's outcome
     * turns out to be.
     */
    public void fireBoostBuyed(String token) {
        AmplitudeEvents.logBoostPurchased(
                discount.sku,
                discount.count,
                game.getName(),
                game.getPlatform()
        );
        setBuying(true);
        // The same token is passed to the repository and later handed back to the view on success.
        compositeDisposable.add(mainRepository.buyBoost(discount.sku, token, discount.count).compose(RxUtils.asyncCompletable())
                .subscribe(() -> onBoostBuyed(token), this::handleError));
    }

    private void handleError(Throwable e) {
        setBuying(false);
        callView(view -> view.showError(e));
    }

    private void onBoostBuyed(String token) {
        // The flag is stored before the view closes, so it is already set when the success path
        // leaves this screen.
        settings.setBoostDiscountBuyed(true);
        setBuying(false);
        callView(view -> view.closeAsSuccess(token));
    }
}

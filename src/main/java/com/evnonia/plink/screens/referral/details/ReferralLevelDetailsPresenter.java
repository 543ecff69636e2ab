/*
 * Loads referral data once, when the presenter is built, and shows it on the attached view for one
 * chosen level. The constructor starts the request, and the result is cached in data. A view that
 * attaches later gets the cached data in onViewAttached. A level change draws the view again with
 * the cached data and the new level. The one subscription lives in a composite that is disposed on
 * destroy.
 */
package com.evnonia.plink.screens.referral.details;

import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class ReferralLevelDetailsPresenter extends BasePresenter<IReferralLevelDetailsView> {

    private ReferralData.Level level;
    private ReferralData data;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository;

    public ReferralLevelDetailsPresenter(ComponentProvider provider, ReferralData.Level level) {
        repository = provider.provide(PlinkRepository.class);
        this.level = level;
        // The load starts at construction, before any view exists, so the result may arrive before
        // or after the first attach.
        requestData();
    }

    private void requestData() {
        compositeDisposable.add(repository.getReferralData(PlinkRepository.Mode.any)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataFound, this::onError));
    }

    @Override
    protected void onViewAttached(IReferralLevelDetailsView view, boolean recreated) {
        super.onViewAttached(view, recreated);
        // Only a load that finished before this attach is replayed here; one that finishes later
        // reaches the view through onDataFound.
        if (data != null)
            view.displayData(data, level);
    }

    private void onError(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    private void onDataFound(ReferralData referralData) {
        data = referralData;
        callView(view -> view.displayData(referralData, level));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super cancels a request still in flight, so onDataFound and onError are
        // not called after destroy.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireLevelChanged(ReferralData.Level level) {
        this.level = level;
        // Draws the view again with the cached data instead of sending a new request.
        callView(view -> view.displayData(data, this.level));
    }
}

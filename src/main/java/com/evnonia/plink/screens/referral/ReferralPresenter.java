/*
 * Loads referral data once, as soon as the presenter is built, and keeps the result so every later
 * view attach can redraw it without a new request. Results and errors are forwarded through
 * callView, and the subscription sits in a composite that is disposed with the presenter.
 */
package com.evnonia.plink.screens.referral;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ReferralPresenter extends BasePresenter<IReferralView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository;
    private ReferralData data;

    public ReferralPresenter(ComponentProvider componentProvider) {
        this.repository = componentProvider.provide(PlinkRepository.class);
        // Calling this here means the request can start before any view is attached.
        requestData();
    }

    private void requestData() {
        Disposable subscribe = repository.getReferralData(PlinkRepository.Mode.actual).compose(RxUtils.asyncSingle())
                .subscribe(this::onDataFound, this::onError);
        compositeDisposable.add(subscribe);
    }

    private void onError(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    @Override
    protected void onViewAttached(IReferralView v, boolean firstTime) {
        super.onViewAttached(v, firstTime);
        // Runs on every attach, not only the first, so a recreated view gets the cached data;
        // before the first result this does nothing.
        if (data != null) v.displayData(data);
    }

    private void onDataFound(@NonNull ReferralData data) {
        this.data = data;
        callView(v -> v.displayData(data));
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a request still in flight, so its callbacks stop reaching this
        // presenter.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

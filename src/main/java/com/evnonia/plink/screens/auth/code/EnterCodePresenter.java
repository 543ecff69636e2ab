/*
 * Turns the fragment's actions into repository calls for the stored confirmation data, using the
 * repository from Repository.main(). activate submits a code, while fireResendClick and
 * fireCallClick ask for a new one. Every subscription goes into one CompositeDisposable that is
 * disposed in onDestroy. After that, results no longer reach the view, and later additions are
 * disposed at once.
 */
package com.evnonia.plink.screens.auth.code;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class EnterCodePresenter extends BasePresenter<IEnterCodeView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository plinkRepository;
    private final PhoneConfirmationData confirmationData;

    EnterCodePresenter(PhoneConfirmationData data) {
        this.confirmationData = data;
        plinkRepository = Repository.main();
    }

    /**
     * Loading is shown before the request and hidden on both success and failure. The code is sent
     * exactly as typed.
     */
    public void activate(String code) {
        callView(ILoadingView::showLoading);
        compositeDisposable.add(
                plinkRepository.activate(confirmationData, code)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                                this::onActivated,
                                this::onActivateFail
                        )
        );
    }

    private void onActivateFail(Throwable throwable) {
        callView(view -> {
            view.hideLoading();
            view.showError(throwable);
        });
    }

    /**
     * Loading is hidden through callView, while the success hand-off goes through postResume.
     */
    private void onActivated(Activated activated) {
        callView(ILoadingView::hideLoading);
        postResume(IEnterCodeView::activateSuccess);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Only resend and call requests report failures here; their successes are ignored through
     * RxUtils.dummy().
     */
    private void handleError(Throwable error) {
        callView(view -> view.showError(error));
    }

    /**
     * Same request as fireResendClick except the flag is false; the two differ in nothing else.
     */
    void fireCallClick() {
        compositeDisposable.add(
                plinkRepository.resend(confirmationData.getPhoneNumber(), false)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(
                                RxUtils.dummy(),
                                this::handleError
                        )
        );
    }

    void fireResendClick() {
        compositeDisposable.add(
                plinkRepository.resend(confirmationData.getPhoneNumber(), true)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(
                                RxUtils.dummy(),
                                this::handleError
                        )
        );
    }
}

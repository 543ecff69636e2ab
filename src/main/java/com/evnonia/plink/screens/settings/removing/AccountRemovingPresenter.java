/*
 * Runs the account-removal flow. A first confirmation leads either to immediate removal, for
 * premium users whose install campaign mentions lifetime, or to a discount paywall whose outcome
 * decides the rest. Removal calls the repository asynchronously and tracks progress in removing.
 * On success it logs out and opens login.
 */
package com.evnonia.plink.screens.settings.removing;

import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

class AccountRemovingPresenter extends BasePresenter<IAccountRemovingView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository mainRepository = Repository.main();
    private final ISettings settings = SettingsInstance.get();
    /**
     * True while the remove request is in flight; onViewAttached replays it so a newly attached
     * view shows the overlay again.
     */
    private boolean removing;

    @Override
    protected void onDestroy() {
        // Disposing cancels an in-flight removal, so neither result callback runs after the
        // presenter is destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(IAccountRemovingView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.displayLoading(removing);
    }

    void fireRemoveClick() {
        callView(IAccountRemovingView::showFirstConfirmation);
    }

    private void doRemoving() {
        AmplitudeEvents.logAmplitudeEvent("delete_account");

        // Set before subscribing so a view attaching mid-request still sees the loading state.
        removing = true;
        callView(v -> v.displayLoading(true));
        compositeDisposable.add(mainRepository
                .removeAccount()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAccountRemoved, this::onRemovingError));
    }

    private void onRemovingError(Throwable error) {
        // Cleared so a later attach hides the overlay and the user can try again.
        removing = false;
        callView(v -> {
            v.displayLoading(false);
            v.displayErorr(error);
        });
    }

    private void onAccountRemoved() {
        removing = false;
        callView(v -> v.displayLoading(false));
        // The local session is cleared only after the server confirms removal, and only then does
        // the login screen open.
        mainRepository.logout();
        callView(IAccountRemovingView::startLogin);
    }

    void fireDiscountCancelled() {
        callView(IAccountRemovingView::showYouSureConfirmation);
    }

    void fireDiscountPayed() {
        postResume(IAccountRemovingView::goBack);
    }

    void fireRemovingSured() {
        doRemoving();
    }

    void fireRemovingFirstConfirmed() {
        // Example: a premium user with campaign "Promo_Lifetime" lowercases to contain "lifetime"
        // and is removed at once. A non-premium user, a null campaign, or "monthly" all fall
        // through to the paywall.
        if (settings.supposedIsPremium()) {
            String installCampaign = settings.getInstallCampaign();
            if (installCampaign != null && installCampaign.toLowerCase().contains("lifetime")) {
                doRemoving();
                return;
            }
        }
        callView(IAccountRemovingView::showDiscountPaywall);
    }

    public void firePaywallFailed() {
        doRemoving();
    }
}

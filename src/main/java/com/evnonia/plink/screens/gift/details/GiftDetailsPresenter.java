/*
 * Holds the state for the gift details screen and drives it. On construction it asks the
 * repository to open an unopened gift, and on success it flips the shared transaction's opened
 * flag. On each attach it pushes the transaction and a share permission to the view. A share click
 * logs an analytics event with the viewer's role and then asks the view to navigate. The
 * subscription is disposed in onDestroy.
 */
package com.evnonia.plink.screens.gift.details;

import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class GiftDetailsPresenter extends BasePresenter<IGiftDetailsView> {

    private final GiftTransaction transaction;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ISettings settings;

    public GiftDetailsPresenter(GiftTransaction transaction) {

        super();
        this.transaction = transaction;
        settings = SettingsInstance.get();

        // Gift must be opened
        PlinkRepository repository = Repository.main();

        // The open request is made only when the gift is not yet opened. A failure goes to the
        // view's handleError, and the transaction stays unopened.
        if (!transaction.isOpened()) {
            compositeDisposable.add(repository.openGift(transaction.getSlug())
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(this::onGiftOpened, this::onOpeningFail));
        }
    }

    /**
     * Sharing is allowed only when the current user, identified by the slug from settings, is the
     * recipient or the sender.
     */
    private boolean canShare() {

        String selfSlug = settings.getSlug();
        return transaction.getTo().getSlug().equals(selfSlug) ||
               transaction.getFrom().getSlug().equals(selfSlug);
    }

    /* Base members */

    @Override
    protected void onViewAttached(IGiftDetailsView view, boolean isFirstAttach) {
        super.onViewAttached(view, isFirstAttach);
        // Sends the transaction and the sharing flag on every attach, not only the first, so a
        // recreated view gets its data again.
        view.displayGift(transaction, canShare());
    }

    private void onOpeningFail(Throwable e) {
        callView(view -> view.handleError(e));
    }

    private void onGiftOpened() {
        // Only the model is updated here. The view sees the change on its next attach.
        transaction.setOpened(true);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /* External actions */

    public void fireShareClick() {

        // The sender check runs first, so a gift sent to oneself is logged as "sender". Any other
        // viewer is logged as "other".
        String flow = transaction.getFrom().getSlug().equals(settings.getSlug()) ? "sender" :
                transaction.getTo().getSlug().equals(settings.getSlug()) ? "receiver" : "other";

        AmplitudeEvents.logGiftShare(transaction.getGift().getName(), flow);
        callView(view -> view.shareGift(transaction));
    }
}

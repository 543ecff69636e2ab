/*
 * Loads the gift catalogue together with referral data, then lets the view buy one gift and send
 * it to a recipient fixed at construction. The constructor starts the load at once, so results are
 * kept in fields and replayed by onViewAttached to any view that attaches later. A loading flag
 * and a sending flag are merged into one loading indicator, and cancelling the screen is allowed
 * only while no gift is being sent. Sends go into a separate disposable that onDestroy does not
 * dispose, so a started send keeps running after the presenter is destroyed.
 */
package com.evnonia.plink.screens.gift;

import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Purchased;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftPresenter extends BasePresenter<IBuyGitfView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<Gift> gifts = new ArrayList<>();
    private boolean availableLoading;
    private boolean giftSending;
    private ReferralData referralData;

    private final CompositeDisposable nonCancelableDisposable = new CompositeDisposable();

    private final PlinkRepository repository = Repository.main();
    private final SimpleUser to;
    private final GiftTarget target;
    private final String flow;

    public BuyGiftPresenter(SimpleUser to, GiftTarget target, String flow) {
        this.to = to;
        this.flow = flow;
        this.target = target;
        requestAvailableGifts();
    }

    @Override
    protected void onViewAttached(IBuyGitfView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Until referral data arrives, a null referralData counts as zero gifts left, so the
        // free-gift flag is false.
        view.displayAvailableGifts(gifts, (referralData != null ? referralData.getGiftsLeft() : 0) > 0);
        view.displayLoading(availableLoading || giftSending, !giftSending);
        if (referralData != null) {
            view.displayFreeGiftsState(referralData.getGiftsLeft(), referralData.isGetFreeGiftsAvailable());
        } else {
            view.displayFreeGiftsState(0, false);
        }
    }

    /**
     * Both setters recompute the indicator from both flags, so clearing one never hides the other:
     * loading=false with sending=true still shows loading, with cancel disallowed.
     */
    private void setAvailableLoading(boolean loading) {
        availableLoading = loading;
        callView(view -> {
            view.displayLoading(availableLoading || giftSending, !giftSending);
        });
    }

    private void setGiftSending(boolean loading) {
        giftSending = loading;
        callView(view -> {
            view.displayLoading(availableLoading || giftSending, !giftSending);
        });
    }


    private void requestAvailableGifts() {
        setAvailableLoading(true);
        // Requests page 1 with up to 100 gifts and zips it with referral data. The success
        // callback runs only when both succeed, and a failure of either goes to onGiftsLoadingFix.
        compositeDisposable.add(repository.getGifts(1, 100)
                .zipWith(repository.getReferralData(PlinkRepository.Mode.actual), Pair::create)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAvailableGiftsReceived, this::onGiftsLoadingFix)
        );
    }

    private void onAvailableGiftsReceived(Pair<EndlessData<Gift>, ReferralData> pair) {
        AmplitudeEvents.logGiftSelection(flow, pair.getSecond().getGiftsLeft());
        gifts = pair.getFirst().getData();
        referralData = pair.getSecond();
        setAvailableLoading(false);
        callView(view -> {
            view.displayAvailableGifts(gifts, referralData.getGiftsLeft() > 0);
            view.displayFreeGiftsState(referralData.getGiftsLeft(), referralData.isGetFreeGiftsAvailable());
        });
    }

    private void onGiftsLoadingFix(Throwable e) {
        // A failed catalogue load closes the screen with the error instead of showing a message.
        postResume(view -> view.closeCauseError(e));
    }

    @Override
    protected void onDestroy() {
        // Only the catalogue request is cancelled here. nonCancelableDisposable is left alone so
        // that an in-flight send can finish.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public boolean isGiftSending() {
        return giftSending;
    }

    /**
     * Called once the store purchase exists. The purchase is passed to the repository with the
     * recipient's slug, the gift's slug and the target, and on success the view gets the purchase
     * and transaction to consume.
     */
    public void fireGiftBuyed(Gift gift, Purchased purchased) {
        setGiftSending(true);
        nonCancelableDisposable.add(repository.sendGift(to.getSlug(), gift.getSlug(), purchased, target)
                .compose(RxUtils.asyncSingle())
                .subscribe(transaction -> this.onGiftSent(purchased, transaction), this::onGiftSendingFailed)
        );
    }

    private void onGiftSendingFailed(Throwable e) {
        setGiftSending(false);
        callView(view -> view.showError(e));
    }

    private void onGiftSent(Purchased purchased, GiftTransaction transaction) {
        setGiftSending(false);
        callView(view -> view.consumePurchase(purchased, transaction));
    }
}

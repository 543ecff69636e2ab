/*
 * Links a Clash Royale account. sendPlatformInfo connects the socket, posts the account, and, when
 * the reply has no platform id, pairs it with a VerifyInfoSocketVerification socket message. The
 * HTTP reply and the socket message can arrive in either order. Whichever comes first is parked in
 * requiredVerification or requiredVerificationAccount, and the second one consumes it and sends
 * the view to activation. An account that already has a platform id skips verification: it is
 * stored in linkedAccount and the view gets closeBySuccess. Every subscription goes into
 * compositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.platforms.clashroyale;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.socket.VerifyInfoSocketVerification;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ClashRoyaleSyncPresenter extends BasePresenter<IClashRoyaleSyncView> {

    private final SocketDestination socketDestination;
    private final CompositeDisposable compositeDisposable;
    private final ISettings settings;
    private final ISocketsManager socketsManager;
    private final ISocketsApi socketsApi;
    private final PlinkRepository repository;

    /**
     * A verification message that arrived before the account reply; it is set to null once it is
     * used.
     */
    private VerifyInfoSocketVerification requiredVerification;
    /**
     * An account reply that is still waiting for its verification message; it is set to null once
     * paired.
     */
    private Account requiredVerificationAccount;
    /**
     * Set only when the added account already had a platform id; fireAllItemsReceived passes it
     * on, and it stays null otherwise.
     */
    private Account linkedAccount;


    ClashRoyaleSyncPresenter() {
        this.socketDestination = SocketDestination.ofDefault();
        this.compositeDisposable = new CompositeDisposable();
        this.settings = SettingsInstance.get();
        this.socketsManager = ApiFactory.getInstance().getSocketsManager();
        this.socketsApi = ApiFactory.getInstance().getSocketsApi();
        this.repository = Repository.main();
    }

    @Override
    protected void onViewAttached(IClashRoyaleSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Subscribing only on the first attach keeps reattached views from adding duplicate socket
        // listeners. The subscription lasts until onDestroy, not until detach.
        if (!firstAttach) {
            return;
        }
        compositeDisposable.add(
            socketsApi.observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    socketMessageEvent -> {
                        // Other message types are dropped, and stream errors go to
                        // RxUtils.ignore().
                        if (socketMessageEvent.getMessage() instanceof VerifyInfoSocketVerification) {
                            onVerificationMessageReceived((VerifyInfoSocketVerification) socketMessageEvent.getMessage());
                        }
                    },
                    RxUtils.ignore()
                )
        );
    }

    private void onVerificationMessageReceived(VerifyInfoSocketVerification socketVerification) {
        if (requiredVerificationAccount != null) {
            callView(ILoadingView::hideLoading);
            // The account is copied into a local, because the field is cleared before the
            // postResume lambda may run.
            Account account = requiredVerificationAccount;
            postResume(view -> view.setActivate(account, socketVerification.getCardList(), socketVerification.getCopyLink()));
            requiredVerificationAccount = null;
        } else {
            // No account reply yet, so the message is kept; a newer message replaces an older one
            // that was never used.
            requiredVerification = socketVerification;
        }
    }

    private void onAccountAdded(Account account) {
        // If the account already has a platform id - just close flow
        if (OtherUtils.nonEmpty(account.getPlatformId())) {
            linkedAccount = account;
            callView(ILoadingView::hideLoading);
            postResume(view -> view.closeBySuccess(account, getTeammatesCount()));
            return;
        }

        // Otherwise we should be waiting for the verification socket message
        // and then start Activation screen with cards and link
        if (requiredVerification != null) {
            // A local copy is used for the same reason as in onVerificationMessageReceived: the
            // field is cleared right after postResume.
            VerifyInfoSocketVerification verification = requiredVerification;
            callView(ILoadingView::hideLoading);
            postResume(view -> view.setActivate(account, verification.getCardList(), verification.getCopyLink()));
            requiredVerification = null;
        } else {
            // The loading state stays on here; hideLoading is called only when the matching socket
            // message arrives.
            requiredVerificationAccount = account;
        }
    }

    private void onAccountAddingFail(Throwable throwable) {
        callView(view -> {
            view.hideLoading();
            // Only an error message equal to "user not found", ignoring case, marks the input;
            // every other failure goes to setAccountInfoError.
            if ("user not found".equalsIgnoreCase(StringUtils.getErrorMessage(throwable))) {
                view.displayAccountNotFound();
            } else {
                view.setAccountInfoError(throwable);
            }
        });
    }

    private int getTeammatesCount() {
        // The count is read when the callback is built, not when the view later receives it.
        return settings.findPlatformUsersCount(GameSystem.CLASH_ROYALE.getId());
    }

    public void sendPlatformInfo(String nickname) {
        // "XYZ" becomes "#XYZ" while "#XYZ" is left unchanged; a null nickname would throw at
        // startsWith.
        if (!nickname.startsWith("#")) {
            nickname = "#" + nickname;
        }

        PlatformAccount platformAccount = new PlatformAccount(GameSystem.CLASH_ROYALE.getId());
        platformAccount.setUsername(nickname);

        callView(ILoadingView::showLoading);
        // The account is posted only after tryConnect completes. A connect failure reaches
        // onAccountAddingFail without any post, and both results are delivered through
        // RxUtils.asyncSingle.
        compositeDisposable.add(
            socketsManager.tryConnect(socketDestination, 30000)
                .andThen(repository.postAccountTryOmitVerification(platformAccount, true))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAccountAdded, this::onAccountAddingFail)
        );
    }

    @Override
    protected void onDestroy() {
        // After dispose, any disposable added later is disposed at once, so no request outlives
        // the presenter.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        // linkedAccount is null unless onAccountAdded took the branch for an account with a
        // platform id.
        postResume(view -> view.goToAccountConnected(linkedAccount));
    }

}

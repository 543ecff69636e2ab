/*
 * Sends the entered tag to the backend and picks the view callback that follows, pairing the
 * account response with a verification message that may arrive before or after it. Verification
 * text comes from two sources, the repository's non-success verifications and socket
 * SocketVerification messages, and both go through onVerificationReceived. Whichever half arrives
 * first is parked: requiredVerificationAccount holds an account that came back without a platform
 * id, and requiredVerificationMessage holds a message that came first. The second half triggers
 * setActivate and clears the parked field. All subscriptions share one CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.evnonia.plink.screens.platforms.brawlstars;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Verification;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.socket.SocketVerification;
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

public class BrawlStarsSyncPresenter extends BasePresenter<IBrawlStarsSyncView> {

    private final SocketDestination socketDestination;
    private final CompositeDisposable compositeDisposable;
    private final PlinkRepository repository;
    private final ISettings settings;
    private final ISocketsManager socketsManager;
    /**
     * Holds an account that came back without a platform id and is still waiting for its
     * verification message; it is cleared once paired.
     */
    private Account requiredVerificationAccount;
    private String requiredVerificationMessage;
    /**
     * Set only when the account comes back with a platform id; fireAllItemsReceived hands it to
     * the view.
     */
    private Account linkedAccount;

    BrawlStarsSyncPresenter() {
        socketDestination = SocketDestination.ofDefault();
        compositeDisposable = new CompositeDisposable();
        settings = SettingsInstance.get();
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        repository = Repository.main();
        compositeDisposable.add(repository.observeVerifications()
                .filter(Verification::notSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verification -> onVerificationReceived(verification.toString()), RxUtils.ignore())
        );
    }

    /**
     * If an account is parked, it is paired with this message, posted to setActivate and cleared;
     * otherwise the message is kept for the next account, and a newer message overwrites one not
     * yet used.
     */
    private void onVerificationReceived(String message) {
        if (requiredVerificationAccount != null) {
            // The account is copied to a local so the posted lambda still holds it after the field
            // is nulled below.
            Account account = requiredVerificationAccount;
            postResume(view -> view.setActivate(account, message));
            requiredVerificationAccount = null;
        } else {
            requiredVerificationMessage = message;
        }
    }

    @Override
    protected void onViewAttached(IBrawlStarsSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // On later attaches the socket subscription already exists, so returning here avoids a
        // duplicate handler.
        if (!firstAttach) {
            return;
        }
        // Socket verification messages feed the same handler as repository verifications. This
        // subscription is added only on the first attach.
        compositeDisposable.add(ApiFactory.getInstance().getSocketsApi()
                .observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketMessageEvent -> {
                    if (socketMessageEvent.getMessage() instanceof SocketVerification) {
                        String message = ((SocketVerification) socketMessageEvent.getMessage()).getMessage();
                        onVerificationReceived(message);
                    }
                }, RxUtils.ignore())
        );
    }

    private void onAccountAddingFail(Throwable throwable) {
        callView(ILoadingView::hideLoading);
        String message = StringUtils.getErrorMessage(throwable);
        // Only a backend message equal to "stats not found", ignoring case, selects the not-found
        // UI; every other error goes to setAccountInfoError.
        if ("stats not found".equalsIgnoreCase(message)) {
            callView(IBrawlStarsSyncView::showAccountNotFound);
        } else {
            callView(view -> view.setAccountInfoError(throwable));
        }
    }

    private void onAccountAdded(Account account) {
        callView(ILoadingView::hideLoading);
        // A non-empty platform id skips verification and goes straight to closeAsSuccess; an empty
        // one is paired with a parked message or parked itself to wait for one.
        if (OtherUtils.nonEmpty(account.getPlatformId())) {
            linkedAccount = account;
            postResume(view -> view.closeAsSuccess(account, getTeammatesCount()));
        } else if (requiredVerificationMessage != null) {
            String message = requiredVerificationMessage;
            postResume(view -> view.setActivate(account, message));
            requiredVerificationMessage = null;
        } else {
            requiredVerificationAccount = account;
        }
    }

    private int getTeammatesCount() {
        return settings.findPlatformUsersCount(GameSystem.BRAWL_STARS.getId());
    }

    /**
     * Example: "ABC" is sent as "#ABC", while "#ABC" is sent unchanged. The tag must not be null.
     */
    public void sendPlatformInfo(String tag) {
        // player tags are sent with a leading '#'
        if (!tag.startsWith("#")) {
            tag = "#" + tag;
        }

        PlatformAccount platformAccount = new PlatformAccount(GameSystem.BRAWL_STARS.getId());
        platformAccount.setUsername(tag);
        callView(ILoadingView::showLoading);
        // The socket connect is given 10000L, and onErrorComplete turns a failed connect into
        // completion, so the account post runs whether or not the socket opened. Both result
        // handlers hide loading first.
        compositeDisposable.add(
                socketsManager.tryConnect(socketDestination, 10000L)
                        .onErrorComplete()
                        .andThen(repository.postAccountTryOmitVerification(platformAccount, true))
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                                this::onAccountAdded,
                                this::onAccountAddingFail
                        )
        );
    }

    @Override
    protected void onDestroy() {
        // Disposing, rather than clearing, also disposes any subscription added afterwards, so no
        // request outlives the presenter.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Reached after the analyzing list from closeAsSuccess finishes; linkedAccount is set in that
     * path only.
     */
    void fireAllItemsReceived() {
        postResume(view -> view.goToAccountConnected(linkedAccount));
    }
}

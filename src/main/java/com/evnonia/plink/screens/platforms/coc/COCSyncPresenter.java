/*
 * Links a player tag to the account through the repository while listening on the shared socket
 * for a verification message. The save result and the verification message may arrive in either
 * order, so each side parks its data in a field and whichever arrives second opens the activation
 * screen. An account that already has a platform id skips verification and is reported as a
 * success with the stored teammates count. Subscriptions live in one CompositeDisposable cleared
 * on destroy.
 */
package com.evnonia.plink.screens.platforms.coc;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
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

public class COCSyncPresenter extends BasePresenter<ICOCSyncView> {

    private final SocketDestination socketDestination = SocketDestination.ofDefault();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISocketsManager socketsManager;
    private final ISocketsApi socketsApi;
    private final PlinkRepository repository;
    private final ISettings settings;

    /**
     * Set when a save needs verification before the socket message has arrived; consumed by
     * onVerificationReceived.
     */
    private Account requiredVerificationAccount;
    /**
     * Holds a verification message that arrived before the save finished; consumed by
     * onAccountSaved.
     */
    private String requiredVerificationMessage;
    /**
     * Set only on the successful branch of onAccountSaved, which is the only path to
     * closeAsSuccess and the analyzing items, so fireAllItemsReceived sees it populated.
     */
    private Account linkedAccount;

    COCSyncPresenter() {
        socketsManager = ApiFactory.getInstance().getSocketsManager();
        socketsApi = ApiFactory.getInstance().getSocketsApi();
        repository = Repository.main();
        settings = SettingsInstance.get();
    }

    @Override
    protected void onViewAttached(ICOCSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Subscribes only on the first attach so a reattached view does not add a second listener
        // that would handle each message twice.
        if (!firstAttach) {
            return;
        }
        compositeDisposable.add(socketsApi.observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(socketMessageEvent -> {
                    if (socketMessageEvent.getMessage() instanceof SocketVerification) {
                        String message = ((SocketVerification) socketMessageEvent.getMessage()).getMessage();
                        onVerificationReceived(message);
                    }
                }, RxUtils.ignore()));
    }

    private void onVerificationReceived(String message) {
        if (requiredVerificationAccount != null) {
            final Account account = requiredVerificationAccount;
            postResume(view -> view.setActivate(account, message));
            // Cleared so a later message is not paired with the same account again.
            requiredVerificationAccount = null;
        } else {
            requiredVerificationMessage = message;
        }
    }

    public void sendPlatformInfo(String nickname) {
        // The player tag is always sent with a leading '#'
        final String platformId = nickname.startsWith("#") ? nickname : "#" + nickname;

        PlatformAccount account = new PlatformAccount(GameSystem.COC.getId());
        account.setUsername(platformId);
        callView(ILoadingView::showLoading);
        // The socket connect runs first so verification messages can reach the listener; the
        // account post starts only after it completes, and either failure lands in
        // onAccountSavingFail.
        compositeDisposable.add(socketsManager.tryConnect(socketDestination, 30000L)
                .andThen(repository.postAccountTryOmitVerification(account, true))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    private void onAccountSavingFail(Throwable throwable) {
        callView(view -> {
            view.hideLoading();
            // Exact, case-insensitive match on the error message; any other wording falls through
            // to the generic error.
            if ("user not found".equalsIgnoreCase(StringUtils.getErrorMessage(throwable))) {
                view.showUserNotFound();
            } else {
                view.setAccountInfoError(throwable);
            }
        });
    }

    private void onAccountSaved(Account account) {
        callView(ILoadingView::hideLoading);

        // Three outcomes: a platform id means already linked; otherwise verification is needed,
        // opened now if its message came first or deferred until it arrives.
        if (OtherUtils.nonEmpty(account.getPlatformId())) {
            linkedAccount = account;
            postResume(view -> view.closeAsSuccess(account, getTeammatesCount()));
        } else if (requiredVerificationMessage != null) {
            final String message = requiredVerificationMessage;
            postResume(view -> view.setActivate(account, message));
            requiredVerificationMessage = null;
        } else {
            requiredVerificationAccount = account;
        }
    }

    private int getTeammatesCount() {
        return settings.findPlatformUsersCount(GameSystem.COC.getId());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(view -> view.goToAccountConnected(linkedAccount));
    }
}

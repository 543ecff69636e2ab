/*
 * Saves the typed nickname on the account and drives the nickname view through loading, analyzing
 * and completion. The account field starts as the constructor value and is replaced by the
 * server's saved account, so fireAllItemsReceived passes on the updated one. Called before any
 * successful save, it would pass the original.
 */
package com.evnonia.plink.screens.platforms.warzone.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WarzoneMobileNicknamePresenter extends BasePresenter<IWarzoneMobileNicknameView> {

    private final CompositeDisposable compositeDisposable;
    private final PlinkRepository repository;
    private final ISettings settings;
    private Account account;

    public WarzoneMobileNicknamePresenter(Account account, PlinkRepository repository, ISettings settings) {
        this.compositeDisposable = new CompositeDisposable();
        this.account = account;
        this.repository = repository;
        this.settings = settings;
    }

    public void sendPlatformInfo(String nickname) {
        // Surrounding whitespace is trimmed, so " Ghost " becomes "Ghost"; a null nickname is
        // forwarded as null.
        final String userName = nickname != null ? nickname.trim() : null;
        // Loading is shown before subscribing, and both the success and failure callbacks hide it.
        callView(ILoadingView::showLoading);
        compositeDisposable.add(repository.patchAccountUsername(account.getSlug(), userName)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    private void onAccountSavingFail(Throwable throwable) {
        callView(view -> {
            view.hideLoading();
            view.showError(throwable);
        });
    }

    /**
     * The parameter shadows the field; the assignment keeps the saved version for
     * fireAllItemsReceived.
     */
    private void onAccountSaved(Account account) {
        this.account = account;
        callView(ILoadingView::hideLoading);
        // The user count is read from settings when this lambda runs, not when the save completes.
        postResume(v -> v.showAccountAnalyzing(account, settings.findPlatformUsersCount(GameSystem.WARZONE_MOBILE.getId())));
    }

    public void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(account));
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending save, so neither callback runs after destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

/*
 * Saves a nickname for the account this presenter was created with. The account is patched by its
 * slug through the main repository. The loading state brackets the request. On success, the
 * account is replaced by the one the server returned, and the view is asked to show the analyzing
 * step with a teammate count from settings. fireAllItemsReceived then passes that latest account
 * on to the connected screen. On failure, loading is hidden and the error is shown.
 */
package com.evnonia.plink.screens.platforms.mcod.nickname;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class McodNicknamePresenter extends BasePresenter<IMcodNicknameView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final PlinkRepository repository;
    /**
     * The field is not final because onAccountSaved replaces it, so fireAllItemsReceived forwards
     * the server's version of the account.
     */
    private Account account;
    private final ISettings settings;

    public McodNicknamePresenter(Account account) {
        this.account = account;
        repository = Repository.main();

        settings = SettingsInstance.get();
    }

    public void sendPlatformInfo(String nickname) {
        // Trimming turns " Ghost " into "Ghost"; a null nickname is passed through unchanged.
        final String formatted = nickname == null ? null : nickname.trim();

        callView(ILoadingView::showLoading);

            compositeDisposable.add(repository.patchAccountUsername(account.getSlug(), formatted)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    @Override
    protected void onViewAttached(@NonNull IMcodNicknameView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // Every attach, including a re-attach, clears the input through displayNickname(null).
        view.displayNickname(null);
    }

    private void onAccountSavingFail(Throwable throwable) {
        callView(v -> {
            v.hideLoading();
            v.showError(throwable);
        });
    }

    private void onAccountSaved(Account account) {
        this.account = account;

        callView(ILoadingView::hideLoading);
        // The teammate count is read from settings when the posted lambda runs, not when the save
        // completes.
        postResume(v -> v.showAccountAnalyzing(account, settings.findPlatformUsersCount(GameSystem.M_COD.getId())));
    }

    public void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(account));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

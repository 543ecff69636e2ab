/*
 * Saves the entered nickname under the account's slug and moves the nickname view through loading,
 * error and analyzing states. The account field starts as the constructor argument and is replaced
 * by the repository's response. As a result, the hand-off in fireAllItemsReceived uses the saved
 * copy. The teammate count is read from stored settings for M_PUBG's id.
 */
package com.evnonia.plink.screens.platforms.mpubg.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class MPubgNicknamePresenter extends BasePresenter<IMPubgNicknameView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final PlinkRepository repository;

    private final ISettings settings;

    private Account account;

    MPubgNicknamePresenter(Account account) {
        this.account = account;
        repository = Repository.main();
        settings = SettingsInstance.get();
    }

    public void sendPlatformInfo(CharSequence username) {
        // Trims surrounding spaces. A null value is passed through to the repository unchanged.
        if (username != null) {
            username = username.toString().trim();
        }
        callView(ILoadingView::showLoading);
        compositeDisposable.add(repository.patchAccountUsername(this.account.getSlug(), (String) username)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    @Override
    protected void onViewAttached(IMPubgNicknameView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Runs on every attach, so a recreated view shows the stored name again. If the name is
        // empty, "Player" is used instead.
        view.displayNickname(StringUtils.firstNonEmptyString(account.getDisplayedName(), "Player"));
    }

    private void onAccountSavingFail(Throwable e) {
        callView(view -> {
            view.hideLoading();
            view.setAccountInfoError(e);
        });
    }

    private void onAccountSaved(Account account) {
        // Keep the repository's copy for the later hand-off.
        this.account = account;
        callView(IMPubgNicknameView::hideLoading);
        // Loading is hidden first. The analyzing step then receives the saved account and the
        // settings' user count for M_PUBG.
        postResume(view -> view.showAccountAnalyzing(account, settings.findPlatformUsersCount(GameSystem.M_PUBG.getId())));
    }

    void fireAllItemsReceived() {
        postResume(view -> view.goToAccountConnected(account));
    }

    @Override
    protected void onDestroy() {
        // Clearing cancels a pending nickname save, so its callbacks do not run after destruction.
        compositeDisposable.clear();
        super.onDestroy();
    }

}

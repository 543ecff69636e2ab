/*
 * Saves the Standoff 2 nickname typed by the user onto the account and drives the nickname screen
 * with the result. On attach it prefills the input. sendPlatformInfo patches the username through
 * RxUtils.asyncSingle, then onAccountSaved stores the returned account and asks the view to show
 * the analyzing step. fireAllItemsReceived later navigates with that stored account, so it expects
 * a save to have completed first.
 */
package com.evnonia.plink.screens.platforms.standoff.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class StandoffNicknamePresenter extends BasePresenter<IStandoffNicknameView> {
    /**
     * Holds the save request so that onDestroy can cancel it and no callback reaches a destroyed
     * presenter.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Not final: it is replaced by the server's copy after a save, and fireAllItemsReceived passes
     * that copy on.
     */
    private Account account;
    private final PlinkRepository repository;
    private final ISettings settings;

    public StandoffNicknamePresenter(Account account, PlinkRepository repository, ISettings settings) {
        this.account = account;
        this.repository = repository;
        this.settings = settings;
    }

    public void sendPlatformInfo(String nickname) {
        if (nickname != null) {
            // Surrounding spaces are removed, so "  Ace " is sent as "Ace". A null value passes
            // through untrimmed.
            nickname = nickname.trim();
        }
        callView(iStandoffNicknameView -> iStandoffNicknameView.showLoading());
        compositeDisposable.add(repository.patchAccountUsername(account.getSlug(), nickname).compose(RxUtils.asyncSingle()).subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    @Override
    protected void onViewAttached(IStandoffNicknameView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Runs on every attach, not only the first, since firstAttach is not checked. It falls
        // back to "Player" when the displayed name is empty.
        view.displayNickname(StringUtils.firstNonEmptyString(account.getDisplayedName(), "Player"));
    }

    private void onAccountSavingFail(Throwable throwable) {
        callView(iStandoffNicknameView -> {
            iStandoffNicknameView.hideLoading();
            iStandoffNicknameView.showError(throwable);
        });
    }

    private void onAccountSaved(Account account) {
        this.account = account;
        callView(iStandoffNicknameView -> iStandoffNicknameView.hideLoading());
        // The users count is read from settings for the Standoff 2 system id at the moment the
        // save succeeds.
        postResume(v -> v.showAccountAnalyzing(account, settings.findPlatformUsersCount(GameSystem.STANDOFF2.getId())));
    }

    public void fireAllItemsReceived() {
        postResume(iPlatformSyncView -> iPlatformSyncView.goToAccountConnected(account));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

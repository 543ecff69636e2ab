/*
 * Watches the stored account list in settings and tells the view once an account on the same
 * platform as the waiting one has a non-empty platform id. The subscription starts in the
 * constructor and is disposed in onDestroy.
 */
package com.evnonia.plink.screens.login.wait;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class WaitSyncingPresenter extends BasePresenter<IWaitSyncingView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Account account;

    WaitSyncingPresenter(Account account) {
        this.account = account;
        // Account updates are delivered on the main thread, and errors are passed to
        // RxUtils.ignore().
        compositeDisposable.add(SettingsInstance.get().observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountChanged, RxUtils.ignore()));
    }

    private void onAccountChanged(List<Account> accountList) {
        for (Account anotherAccount : accountList) {
            // The break stops at the first match, so each emission posts at most one
            // showAccountReady, and it is delivered through postResume.
            if (account.getPlatform().equals(anotherAccount.getPlatform()) && OtherUtils.nonEmpty(anotherAccount.getPlatformId())) {
                postResume(view -> view.showAccountReady(anotherAccount));
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the settings subscription, so no later account changes reach this
        // presenter.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

/*
 * Shared presenter base for the statistics screens of one user, holding the loaded data of type D.
 * When a load fails with MissingAccountException on the user's own profile, interceptError records
 * the platform and asks the view to start account linking. The settings account stream, subscribed
 * in the constructor on the main thread, then calls onAwaitedAccountFound once that platform shows
 * up. Subscriptions are disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.common;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.repository.MissingAccountException;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseStatisticsPresenter<V extends IMvpView & IBaseStatisticsView, D> extends BasePresenter<V> {

    protected static final int ACTION_REFRESH = 1;

    private final CompositeDisposable compositeDisposable;
    /**
     * Platform ids whose account linking was requested and has not yet been seen in the accounts
     * stream.
     */
    private final Set<String> linkingWaiting;
    private final String userSlug;
    private final ISettings settings;
    private D data;

    protected BaseStatisticsPresenter(String userSlug) {
        this.compositeDisposable = new CompositeDisposable();
        this.linkingWaiting = new HashSet<>(0);
        this.settings = SettingsInstance.get();
        this.userSlug = userSlug;
        this.compositeDisposable.add(settings.observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountsChanged, RxUtils.ignore()));
    }

    public boolean isMine() {
        return userSlug.equals(settings.getSlug());
    }

    /**
     * Returns true when the error is consumed. A missing account on another user's profile is
     * swallowed with no action, and on the own profile it gives false only when the platform id
     * maps to no GameSystem.
     */
    protected final boolean interceptError(Throwable throwable) {
        if (throwable instanceof MissingAccountException) {
            if (userSlug.equals(settings.getSlug())) {
                GameSystem system = GameSystem.getFromId(((MissingAccountException) throwable).getPlatform());
                if (system == null) return false;
                linkingWaiting.add(system.getId());
                callView(view -> view.startAccountLiking(system));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    protected boolean isReady(D data) {
        return data != null;
    }

    public void setData(D data) {
        this.data = data;
    }

    protected abstract boolean isStatisticsLoading();

    protected void onAwaitedAccountFound(String platform) {
    }

    public D getData() {
        return data;
    }

    private void onAccountsChanged(List<Account> accounts) {
        for (Account account : accounts) {
            // remove returns true only for an awaited platform, so each one fires once. The break
            // handles one platform per emission and leaves any others for later emissions.
            if (this.linkingWaiting.remove(account.getPlatform())) {
                onAwaitedAccountFound(account.getPlatform());
                break;
            }
        }
    }
}

/*
 * Builds and maintains the list of game systems shown for one platform by merging stored user
 * counts with linked accounts. On creation it either builds the list at once or, when no token is
 * stored, first registers a temporary user while the view shows loading. Account changes from
 * settings rebuild the shared data list, and unlink requests patch it; both then push it to the
 * view. Slugs in removingAccounts keep their rows' spinners across rebuilds. All subscriptions
 * live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.evnonia.plink.screens.login.platforms;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.domain.ISyncCommercialAttributesCase;
import com.evnonia.plink.domain.UseCasesFactory;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.auth.platform.PlatformInfo;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PlatformsPresenter extends BasePresenter<IPlatformsView> {

    private final PlinkRepository repository;
    private final ISyncCommercialAttributesCase syncCommercialAttributesCase;
    private final ISettings settings;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Slugs of accounts whose delete request is in flight. reFillData reads it so rebuilt rows
     * keep their progress flag.
     */
    private final Set<String> removingAccounts = new HashSet<>();
    /**
     * A single list instance cleared and refilled in place; the view receives this same object
     * every time.
     */
    private final List<PlatformInfo> data;

    private final Platform platform;
    private final Set<GameSystem> installedGames;

    /**
     * Set while temporary registration runs. It is read on attach so a view that attaches later
     * still shows loading.
     */
    private boolean temporaryRegistration;
    /**
     * The latest linked accounts, replaced on every settings change and shortened after a
     * successful unlink.
     */
    private List<Account> accounts;

    PlatformsPresenter(Platform platform, Set<GameSystem> installedGames) {
        this.platform = platform;
        this.installedGames = installedGames;
        this.repository = Repository.main();
        this.settings = SettingsInstance.get();
        syncCommercialAttributesCase = UseCasesFactory.getSyncCommercialAttributesCase();
        data = new ArrayList<>();
        accounts = settings.getAccounts();

        // With no stored token, the list is not built until temporary registration succeeds.
        if (OtherUtils.isEmpty(settings.getToken())) {
            registerTemporary();
        } else {
            reFillData();
        }

        // Account updates arrive on the main thread and rebuild the list; errors from this stream
        // are ignored.
        compositeDisposable.add(settings
                .observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlatformsUpdated, RxUtils.ignore()));
    }

    private void onPlatformsUpdated(List<Account> list) {
        accounts = list;
        reFillData();
    }

    @Override
    protected void onViewAttached(IPlatformsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Sends the current list and loading flag to each newly attached view, including a list
        // built in the constructor before any view existed.
        view.displayPlatforms(data);
        view.displayLoading(temporaryRegistration);
    }

    /**
     * A linear scan of the platform's game systems, matched by identity.
     */
    private boolean contains(GameSystem gameSystem) {
        for (GameSystem s : platform.getGameSystems()) {
            if (s == gameSystem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds data from the stored user counts. A null stats list leaves it empty, and the sort
     * and push still run.
     */
    private void reFillData() {
        List<PlatformUserCount> statsList = settings.getPlatformsUserCount();

        data.clear();
        if (statsList != null) {

            for (PlatformUserCount stats : statsList) {
                GameSystem system = GameSystem.getFromId(stats.getPlatform());
                PlatformUserCount.Custom custom = stats.getCustom();

                if (system == GameSystem.OCULUS) {
                    continue;
                }

                // Known systems that belong to this platform get a plain entry. Otherwise a custom
                // entry is tried if its category matches this platform's.
                if (system != null && contains(system)) {
                    PlatformInfo info = new PlatformInfo(system);
                    info.setUsersCount(stats.getUsersCount());
                    // If several accounts match, the last one wins for both the account and the
                    // progress flag.
                    for (Account account : accounts) {
                        if (info.getSystem().equals(GameSystem.getFromId(account.getPlatform()))) {
                            info.setAccount(account);
                            info.setProgress(removingAccounts.contains(account.getSlug()));
                        }
                    }
                    data.add(info);
                } else if (custom != null && platform.getCategory().equals(custom.getCategory())) {
                    GameSystem customSystem = GameSystem.getFromId(custom.getPlatform());
                    // Custom entries whose platform id maps to no known system are dropped.
                    if (customSystem != null) {
                        PlatformInfo info = new PlatformInfo(customSystem);
                        info.setCustomCategory(custom.getCategory());
                        info.setCustomTitle(custom.getTitle());
                        info.setUsersCount(stats.getUsersCount());
                        info.setCustomIcon(custom.getIcon());
                        for (Account account : accounts) {
                            if (customSystem.getId().equals(account.getPlatform())) {
                                info.setAccount(account);
                                info.setProgress(removingAccounts.contains(account.getSlug()));
                            }
                        }
                        data.add(info);
                    }
                }
            }

        }

        // Collections.sort is stable, so installed games move to the front and each group keeps
        // the stats order. Example: for [A, B] with only B installed, comparing A with B gives
        // Boolean.compare(true, false) = 1, so the result is [B, A].
        Collections.sort(data, (a, b) -> Boolean.compare(installedGames.contains(b.getSystem()), installedGames.contains(a.getSystem())));
        callView(view -> view.displayPlatforms(data));
    }

    private void registerTemporary() {
        // The flag is set before the request so that onViewAttached reports loading.
        temporaryRegistration = true;
        callView(view -> view.displayLoading(true));

        compositeDisposable.add(repository
                .registerTemporary()
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onTemporaryRegistered, this::onTemporaryRegistrationFail));
    }

    private void onTemporaryRegistrationFail(Throwable throwable) {
        // On failure the screen is closed through postResume, and temporaryRegistration stays
        // true.
        postResume(view -> view.closeByError(throwable));
    }

    /**
     * Clears loading, builds the list, then starts a commercial-attributes sync whose result and
     * errors are ignored.
     */
    private void onTemporaryRegistered() {
        temporaryRegistration = false;
        callView(view -> view.displayLoading(false));
        reFillData();
        compositeDisposable.add(syncCommercialAttributesCase.sync()
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), RxUtils.ignore()));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Logs the unlink, then looks for the account whose platform id equals the entry's system id,
     * taking the last one if several match. With no match, only the log happens.
     */
    void fireDeleteClick(PlatformInfo info) {
        AmplitudeEvents.logGamingAccountUnlink(info.getSystem().getId());

        Account toDelete = null;
        for (Account account : accounts) {
            if (account.getPlatform().equals(info.getSystem().getId())) {
                toDelete = account;
            }
        }

        if (toDelete != null) {
            // The slug is marked first so that a reFillData during the request keeps the spinner.
            removingAccounts.add(toDelete.getSlug());
            info.setProgress(true);
            callView(view -> view.displayPlatforms(data));
            // An effectively final copy so the lambdas below can capture it.
            Account deleting = toDelete;
            compositeDisposable.add(repository.deleteAccount(deleting.getPlatform(), deleting.getSlug())
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(() -> onAccountDeleted(deleting), error -> onAccountDeleteFail(deleting, error)));
        }
    }

    /**
     * Drops the in-flight mark, reports the error, and clears the spinner on every entry of that
     * platform while leaving the account linked.
     */
    private void onAccountDeleteFail(Account account, Throwable throwable) {
        removingAccounts.remove(account.getSlug());
        callView(view -> view.showError(throwable));

        for (PlatformInfo info : data) {
            if (info.getSystem().getId().equals(account.getPlatform())) {
                info.setProgress(false);
            }
        }
        callView(view -> view.displayPlatforms(data));
    }

    /**
     * Removes the account from the local list so later rebuilds and delete lookups skip it, then
     * unlinks the matching entries.
     */
    private void onAccountDeleted(Account account) {
        removingAccounts.remove(account.getSlug());
        accounts.remove(account);

        for (PlatformInfo info : data) {
            if (info.getSystem().getId().equals(account.getPlatform())) {
                info.setAccount(null);
                info.setProgress(false);
            }
        }
        callView(view -> view.displayPlatforms(data));
    }

}

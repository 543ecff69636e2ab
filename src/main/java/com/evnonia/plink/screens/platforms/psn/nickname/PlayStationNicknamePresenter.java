/*
 * Drives PSN account linking: sendPlatformInfo posts the trimmed nickname to the repository, and
 * the saving flag switches the view's loading state on and off. Failures are sorted into unknown
 * user, private trophies or a generic error. A successful save keeps the account and reports it
 * together with the teammates count. While a view is attached, it also intercepts push messages
 * for PSN games and achievements, forwards their counts and fetches a games preview.
 * fireAllItemsReceived later hands the kept account to the view to continue navigation.
 */
package com.evnonia.plink.screens.platforms.psn.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.services.PushInterceptor;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class PlayStationNicknamePresenter extends BasePresenter<IPlayStationNicknameView> implements PushInterceptor {
    /**
     * Holds the account-save and games-fetch subscriptions; onDestroy clears it so no result
     * arrives after the presenter is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final IGamesRepository gamesRepository = Repository.games();
    private final PlinkRepository repository = Repository.main();
    /**
     * Set only on a successful save and read by fireAllItemsReceived; it stays null until a save
     * succeeds.
     */
    private Account linkedAccount;
    /**
     * True from the start of a request until its result or failure; handleBackClick reads it.
     */
    private boolean saving;

    PlayStationNicknamePresenter() {}

    public void sendPlatformInfo(String userName) {
        // A null name passes through unchanged; otherwise surrounding spaces are dropped, so "
        // name " is sent as "name".
        userName = userName != null ? userName.trim() : null;

        PlatformAccount platform = new PlatformAccount(GameSystem.PSN.getId());
        platform.setVersion("4");
        platform.setUsername(userName);
        // Loading is shown before subscribing, so the view is already busy when the request
        // starts.
        setSaving(true);
        compositeDisposable.add(repository.account(platform)
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        this::onAccountSaved,
                        this::onAccountSavingFail
                ));
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        // Each save state change maps to a loading toggle on the view.
        callView(view -> {
            if (saving) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
        });
    }

    @Override
    protected void onViewAttached(IPlayStationNicknameView view, boolean isFirstAttaching) {
        super.onViewAttached(view, isFirstAttaching);
        // Push messages are intercepted only between attach and detach, so this presenter handles
        // none while it has no view.
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
    }

    @Override
    protected void onViewDetached() {
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    private void onAccountSavingFail(Throwable e) {
        setSaving(false);
        String errorMessage = StringUtils.getErrorMessage(e);
        // "user not found" matches in any letter case, while "trophies are private" must match
        // exactly; any other message falls through to the generic error.
        if ("user not found".equalsIgnoreCase(errorMessage)) {
            callView(IPlayStationNicknameView::showUserNotFound);
        } else if ("trophies are private".equals(errorMessage)) {
            postResume(IPlayStationNicknameView::showTrophiesArePrivate);
        } else {
            callView(v -> v.setAccountInfoError(e));
        }
    }

    private void onAccountSaved(Account account) {
        // The account is stored before the view is told, so fireAllItemsReceived can pass it on
        // later.
        this.linkedAccount = account;
        setSaving(false);
        postResume(v -> v.setAccountInfoSuccess(account, getTeammatesCount()));
    }

    private int getTeammatesCount() {
        // Read at the time of success and shown as the teammates item on the analyzing screen.
        return settings.findPlatformUsersCount(GameSystem.PSN.getId());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(v -> v.goToPlatformConnected(linkedAccount));
    }

    @Override
    public boolean intercept(PushMessage message) {
        // Handles only messages whose platform equals the PSN id; for a games message it shows the
        // count at once and then fetches a games preview.
        if (message instanceof GamesAddedMessage && GameSystem.PSN.getId().equals(((GamesAddedMessage) message).getPlatform())) {
            callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
            compositeDisposable.add(gamesRepository.getActualUserGamesByPlatform(settings.getSlug(), GameSystem.PSN.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onGamesReceived, RxUtils.ignore()));
            return true;
        }
        if (message instanceof AchievementsMessage && GameSystem.PSN.getId().equals(((AchievementsMessage) message).getPlatform())) {
            callView(view -> view.displayAchievementsAdded(((AchievementsMessage) message).getCount(), ((AchievementsMessage) message).getAchievements()));
            return true;
        }
        // Returns true only for PSN games or achievements messages; any other message gets false.
        return false;
    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        callView(view -> view.displayGamesReceived(data.getData(), data.getCount()));
    }

    public boolean handleBackClick() {
        // Returns false while a save is in flight and true otherwise.
        return !saving;
    }
}

/*
 * Drives the analyzing screen from push messages. While a view is attached, it sits in
 * PushMessagesBuffer as an interceptor and turns gamer score, games-added and achievements pushes
 * into view calls. A games-added push for this platform also fetches the first page of the user's
 * games on it, and the result reaches the view through displayGamesReceived. The fragment calls
 * fireAllItemsReceived once its list is complete, and the presenter answers with
 * goToPlatformConnected for the same account.
 */
package com.evnonia.plink.screens.login.connecting;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.services.PushInterceptor;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamerScoreMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class FakePlatformConnectingPresenter extends BasePresenter<IFakePlatformConnectingView> implements PushInterceptor {

    /**
     * Holds the games-preview subscriptions; disposing it in onDestroy stops any request still
     * running.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IGamesRepository gamesRepository;
    private final ISettings settings;
    private final GameSystem system;
    private final Account account;

    FakePlatformConnectingPresenter(Account account) {
        this.account = account;
        this.settings = SettingsInstance.get();
        this.gamesRepository = Repository.games();
        this.system = GameSystem.getFromId(account.getPlatform());
    }

    @Override
    protected void onViewAttached(@NonNull IFakePlatformConnectingView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Registration follows attachment, so pushes that arrive while no view is attached are not
        // intercepted by this presenter.
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
    }

    @Override
    protected void onViewDetached() {
        // The interceptor is removed before super runs, so no push reaches this presenter once
        // detaching starts.
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        // Navigation goes through postResume, whereas the push handlers below use callView.
        postResume(v -> v.goToPlatformConnected(account));
    }

    private void requestGamesPreview() {
        // Fetches page 1 with 30 games for the stored slug and this platform in
        // MODE_ACTUAL_NO_CACHING. RxUtils.ignore drops errors, so a failed request simply produces
        // no preview.
        compositeDisposable.add(
                gamesRepository.getActualUserGamesByPlatform(
                        settings.getSlug(),
                        system.getId(),
                        1,
                        30,
                        IGamesRepository.MODE_ACTUAL_NO_CACHING,
                        false,
                        true
                )
                        .compose(RxUtils.asyncSingle())
                        .subscribe(
                                this::onGamesReceived,
                                RxUtils.ignore()
                        )
        );
    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        callView(v -> v.displayGamesReceived(data.getData(), data.getCount()));
    }

    /**
     * Returns true when this presenter handles the message, and false for unrelated pushes, for
     * pushes about another platform, or when system is null.
     */
    @Override
    public boolean intercept(PushMessage message) {
        // Gamer score is accepted whatever its platform, unlike the two checks below.
        if (message instanceof GamerScoreMessage) {
            callView(v -> v.displayGamerScoreFound(((GamerScoreMessage) message).getScore()));
            return true;
        }
        if (message instanceof GamesAddedMessage) {
            if (system == null || !system.getId().equals(((GamesAddedMessage) message).getPlatform()))
                return false;
            callView(v -> v.displayGamesAdded(((GamesAddedMessage) message).getCount()));
            // The count goes to the view first, then the preview page is requested; each
            // games-added push starts a new request.
            requestGamesPreview();
            return true;
        }
        if (message instanceof AchievementsMessage) {
            if (system == null || !system.getId().equals(((AchievementsMessage) message).getPlatform()))
                return false;
            callView(v -> v.displayAchievementsAdded(
                    ((AchievementsMessage) message).getCount(),
                    ((AchievementsMessage) message).getAchievements()
            ));
            return true;
        }
        return false;
    }

}

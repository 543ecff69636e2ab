/*
 * Runs the Origin linking logic behind IOriginSyncView. On each attach it registers as a push
 * interceptor and asks the view to open the EA login page. sendPlatformInfo posts the captured
 * token as an Origin PlatformAccount. On success it stores the account and reports the platform
 * user count; on failure it separates a private-profile rejection from other errors. While
 * attached, Origin games and achievements push messages are turned into view calls, and new games
 * trigger a refetch. fireAllItemsReceived then navigates on with the stored account.
 */
package com.evnonia.plink.screens.platforms.origin;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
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
import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;

public class OriginSyncPresenter extends BasePresenter<IOriginSyncView> implements PushInterceptor {
    /**
     * Holds the linking request and every games refetch. It is disposed only in onDestroy, not on
     * detach, so work started before a detach can still finish.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final PlinkRepository repository = Repository.main();
    private final IGamesRepository gamesRepository = Repository.games();
    /**
     * Null until onAccountLinked runs, so fireAllItemsReceived before a successful link passes
     * null to the view.
     */
    private Account linkedAccount;

    OriginSyncPresenter() {

    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        callView(view -> view.displayGamesReceived(data.getData(), data.getCount()));
    }

    @Override
    protected void onViewAttached(IOriginSyncView view, boolean isFirstTime) {
        super.onViewAttached(view, isFirstTime);
        // Registered on every attach and removed on every detach, so push messages reach this
        // presenter only while a view is attached.
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        // The same login URL serves as both the displayed title and the address to load.
        view.loadUrl("https://www.ea.com/login",
                "https://www.ea.com/login");
    }

    @Override
    protected void onViewDetached() {
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    public void sendPlatformInfo(String accessToken) {
        PlatformAccount account = new PlatformAccount(GameSystem.ORIGIN.getId());
        account.setToken(accessToken);

        compositeDisposable
                .add(repository.account(account)
                        .compose(RxUtils.asyncSingle())
                        .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                        .doOnEvent((a, e) -> postResume(ILoadingView::hideLoading))
                        .subscribe(this::onAccountLinked, e -> onLinkingFail(accessToken, e)));
    }

    private void onLinkingFail(String token, Throwable e) {
        String message = StringUtils.getErrorMessage(e);

        // All three conditions must hold for the private-profile path: an ApiException, HTTP 400,
        // and a message containing "data is private". For example, a 400 with any other message,
        // or a network exception, goes to setAccountInfoError.
        if (e instanceof ApiException &&
                ((ApiException) e).getHttpCode() == HttpURLConnection.HTTP_BAD_REQUEST &&
                message.contains("data is private")) {
            postResume(view -> view.showPrivateProfileInfo(token));
        } else {
            postResume(view -> view.setAccountInfoError(e));
        }
    }

    private void onAccountLinked(Account account) {
        linkedAccount = account;
        // The user count is read from settings at the moment of success, not when the request was
        // sent.
        postResume(view -> view.setAccountInfoSuccess(
                account,
                settings.findPlatformUsersCount(GameSystem.ORIGIN.getId())));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireAllItemsReceived() {
        postResume(view -> view.goToPlatformConnected(linkedAccount));
    }

    @Override
    public boolean intercept(PushMessage message) {
        // Only Origin messages are handled. A games-added or achievements message for another
        // platform, or any other message type, returns false.
        if (message instanceof GamesAddedMessage &&
                GameSystem.ORIGIN.getId().equals(((GamesAddedMessage) message).getPlatform())) {

            callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
            // After the new count is shown, the user's current Origin games are fetched and the
            // result goes to displayGamesReceived. Errors from this fetch are ignored.
            Disposable gamesDisposable = gamesRepository
                    .getActualUserGamesByPlatform(
                            settings.getSlug(),
                            GameSystem.ORIGIN.getId(),
                            1,
                            30,
                            IGamesRepository.MODE_ACTUAL_NO_CACHING,
                            false,
                            true)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onGamesReceived, RxUtils.ignore());

            // Tracked so that onDestroy disposes a fetch still in flight.
            compositeDisposable.add(gamesDisposable);

            return true;
        } else if (message instanceof AchievementsMessage &&
                GameSystem.ORIGIN.getId().equals(((AchievementsMessage) message).getPlatform())) {

            callView(view -> {
                AchievementsMessage ams = (AchievementsMessage) message;
                view.displayAchievementsAdded(ams.getCount(), ams.getAchievements());
            });
            return true;
        }

        return false;
    }
}

/*
 * Drives the GOG linking screen. On each view attach, it registers as a push interceptor and asks
 * the view to load the login URL. sendPlatformInfo posts the authorization code as a
 * PlatformAccount token, stores the resulting account and reports the result. intercept handles
 * only GOG games-added and achievements pushes, updating the view and fetching a games preview.
 * Subscriptions live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.evnonia.plink.screens.platforms.gog;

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

import io.reactivex.disposables.CompositeDisposable;

public class GOGSyncPresenter extends BasePresenter<IGOGSyncView> implements PushInterceptor {
    /**
     * Authorization-code request whose redirect_uri decodes to the fragment's redirect prefix.
     */
    private static final String GOG_REGISTRATION = "https://login.gog.com/auth?client_id=YOUR_GOG_CLIENT_ID&layout=client2&redirect_uri=https%3A%2F%2Fembed.gog.com%2Fon_login_success%3Forigin%3Dclient&response_type=code";

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final IGamesRepository gamesRepository = Repository.games();
    private final PlinkRepository repository = Repository.main();

    /**
     * Stays null until onAccountCreated runs; fireAllItemsReceived passes it on as is.
     */
    private Account createdAccount;

    GOGSyncPresenter() {
    }

    @Override
    protected void onViewAttached(IGOGSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        // firstAttach is not checked, so every reattach reloads the login page.
        view.loadUrl("https://login.gog.com/auth", GOG_REGISTRATION);
    }

    @Override
    protected void onViewDetached() {
        // Unregisters so pushes are no longer consumed while no view is attached.
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    void sendPlatformInfo(String code) {
        PlatformAccount data = new PlatformAccount(GameSystem.GOG.getId());
        data.setToken(code);
        // showLoading fires on subscribe and hideLoading on either success or error. The
        // subscription is added to the composite, so onDestroy cancels a pending request.
        compositeDisposable.add(
                repository.account(data)
                        .compose(RxUtils.asyncSingle())
                        .doOnSubscribe(disposable -> postResume(IGOGSyncView::showLoading))
                        .doOnEvent((account, throwable) -> postResume(IGOGSyncView::hideLoading))
                        .subscribe(this::onAccountCreated, this::onLinkingFail)
        );
    }

    private void onLinkingFail(Throwable error) {
        postResume(view -> view.setAccountInfoError(error));
    }

    private void onAccountCreated(Account account) {
        this.createdAccount = account;
        // Passes along the GOG user count stored in settings, which the fragment uses for its
        // teammates item.
        postResume(view -> view.setAccountInfoSuccess(account, settings.findPlatformUsersCount(GameSystem.GOG.getId())));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(view -> view.goToPlatformConnected(createdAccount));
    }

    @Override
    public boolean intercept(PushMessage pushMessage) {
        if (pushMessage instanceof GamesAddedMessage && GameSystem.GOG.getId().equals(((GamesAddedMessage) pushMessage).getPlatform())) {
            callView(view -> view.displayGamesAdded(((GamesAddedMessage) pushMessage).getCount()));
            compositeDisposable.add(
                    gamesRepository.getActualUserGamesByPlatform(
                            settings.getSlug(),
                            GameSystem.GOG.getId(),
                            1,
                            30,
                            IGamesRepository.MODE_ACTUAL_NO_CACHING,
                            false,
                            true
                    )
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onGamesReceived, RxUtils.ignore())
            );
            return true;
        } else if (pushMessage instanceof AchievementsMessage && GameSystem.GOG.getId().equals(((AchievementsMessage) pushMessage).getPlatform())) {
            callView(view -> view.displayAchievementsAdded(((AchievementsMessage) pushMessage).getCount()));
            return true;
        }
        return false;
    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        // Forwards the list and total count from the fetched data to the preview.
        callView(view -> view.displayGamesPreview(data.getData(), data.getCount()));
    }
}

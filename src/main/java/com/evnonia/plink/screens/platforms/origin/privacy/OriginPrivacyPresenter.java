/*
 * Drives the Origin privacy screen. On every view attach it registers for push messages and asks
 * the view to load the account privacy page. reActivate sends the stored token as an Origin
 * PlatformAccount. On success it keeps the returned account for fireAllItemsReceived and reports
 * the user count from settings. While the view is attached, intercept handles Origin games-added
 * and achievements pushes. A games push also fetches the first page of the user's Origin games for
 * a preview. All subscriptions are collected and disposed in onDestroy.
 */
package com.evnonia.plink.screens.platforms.origin.privacy;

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

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OriginPrivacyPresenter extends BasePresenter<IOriginPrivacyView> implements PushInterceptor {
    /**
     * The privacy page the WebView opens first. The injected scripts in the fragment expect its
     * profile visibility field and update button.
     */
    private static final String EA_ACCOUNT = "https://myaccount.ea.com/cp-ui/privacy/index/";

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final PlinkRepository repository;
    private final IGamesRepository gamesRepository;
    private final String token;
    /**
     * Set only in onSucccess. fireAllItemsReceived passes on whatever it holds, so it is null if
     * no account request has succeeded yet.
     */
    private Account linkedAccount;

    OriginPrivacyPresenter(String accessToken) {
        token = accessToken;
        settings = SettingsInstance.get();
        repository = Repository.main();
        gamesRepository = Repository.games();
    }

    @Override
    protected void onViewAttached(IOriginPrivacyView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // Registration happens on every attach, not just the first. It pairs with the unregister
        // in onViewDetached, so pushes are intercepted only while a view is attached.
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        // The page is reloaded on each attach, because firstAttach is not checked.
        view.loadUrl(EA_ACCOUNT);
    }

    @Override
    protected void onViewDetached() {
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    void reActivate() {
        // The Origin platform id and the token from the constructor are all the request carries.
        // Each call starts a new request, for example a close-button tap plus a later redirect.
        final PlatformAccount account = new PlatformAccount(GameSystem.ORIGIN.getId());
        account.setToken(token);
        final Disposable disposable = repository.account(account).compose(RxUtils.asyncSingle())
                .doOnSubscribe((d) -> postResume(ILoadingView::showLoading))
                .doOnEvent((a, e) -> postResume(ILoadingView::hideLoading))
                .subscribe(this::onSucccess, this::onFailed);
        compositeDisposable.add(disposable);
    }

    private void onFailed(Throwable error) {
        postResume((v) -> v.showError(error));
    }

    private void onSucccess(Account account) {
        linkedAccount = account;
        // The user count is looked up in settings at the moment of success, not taken from the
        // response.
        postResume((v) -> v.closeAsSucccess(account, settings.findPlatformUsersCount(GameSystem.ORIGIN.getId())));
    }

    @Override
    protected void onDestroy() {
        // Disposing here cancels any pending account request or games fetch so their callbacks no
        // longer reach the view.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireAllItemsReceived() {
        postResume((v) -> v.goToPlatformConnected(linkedAccount));
    }

    /**
     * getData supplies the preview list and getCount the total shown beside it.
     */
    private void onGamesReceived(EndlessData<UserGameVM> userGameVMEndlessData) {
        callView((v) -> v.displayGamesReceived(userGameVMEndlessData.getData(), userGameVMEndlessData.getCount()));
    }

    @Override
    public boolean intercept(PushMessage message) {
        // Messages for other platforms or of other types fall through to false, so the buffer can
        // handle them elsewhere.
        if(message instanceof GamesAddedMessage && GameSystem.ORIGIN.getId().equals(((GamesAddedMessage) message).getPlatform())) {
            callView((v) -> v.displayGamesAdded(((GamesAddedMessage) message).getCount()));
            // Requests page 1 with 30 items in the non-caching actual mode, so the preview
            // reflects the games just added. Errors are ignored, and only the count item shown
            // above remains.
            compositeDisposable.add(gamesRepository.getActualUserGamesByPlatform(settings.getSlug(), GameSystem.ORIGIN.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onGamesReceived, RxUtils.ignore()));
            // Returning true marks the push as consumed by this screen.
            return true;
        } else if(message instanceof AchievementsMessage && GameSystem.ORIGIN.getId().equals(((AchievementsMessage) message).getPlatform())) {
            callView((v) -> {
                AchievementsMessage msg = (AchievementsMessage) message;
                v.displayAchievementsAdded(msg.getCount(), msg.getAchievements());
            });
            return true;
        }
        return false;
    }
}

/*
 * Keeps the current user's full profile on the social-networks settings screen and sends link and
 * unlink requests for Google, Facebook, Snapchat and TikTok to the users repository. The
 * constructor fetches the profile once and also subscribes to later profile changes, filtered to
 * the slug stored in settings. Both paths end in onProfileReceived, which caches the profile and
 * pushes it to the view, so a view that attaches later is served from that cache. Link and unlink
 * calls show only their failures, through handleError. Every subscription goes into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.settings.social;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SocialNetworksPresenter extends BasePresenter<ISocialNetworksView> {

    /**
     * Holds every subscription this presenter makes, so onDestroy can dispose them all at once;
     * anything added after disposal is disposed immediately by CompositeDisposable.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISettings settings = SettingsInstance.get();

    /**
     * Last profile from either the one-off request or the change stream; it stays null until the
     * first one arrives, and until then onViewAttached displays nothing.
     */
    private FullUserVM user;

    SocialNetworksPresenter() {
        requestData();
        // Only changes whose slug equals the slug in settings pass the filter, and they are moved
        // to the main thread before they reach the view; errors on this stream go to
        // RxUtils.ignore() rather than to the view.
        compositeDisposable.add(usersRepository.observeFullUserChanges()
                .filter(fullUserVM -> fullUserVM.getSlug().equals(settings.getSlug()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileReceived, RxUtils.ignore())
        );
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onViewAttached(ISocialNetworksView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Copied into a local so the null check and the display use the same reference.
        FullUserVM user = this.user;
        if (user != null) {
            view.displayProfile(user);
        }
    }

    private void requestData() {
        compositeDisposable.add(usersRepository.getFullSingle(settings.getSlug(), IUsersRepository.MODE_ANY)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onProfileReceived, this::handleError)
        );
    }

    /**
     * Shared end point of the initial fetch and the change stream; a later emission simply
     * replaces the cached profile.
     */
    private void onProfileReceived(FullUserVM user) {
        this.user = user;
        callView(view -> view.displayProfile(user));
    }

    /**
     * Each link and unlink method below follows one pattern: the repository call is composed with
     * RxUtils.asyncCompletable(), added to the shared disposable, and only its error is routed to
     * the view.
     */
    void fireGoogleAccountSelected(String authCode) {
        compositeDisposable.add(usersRepository.linkGoogleAccount(authCode)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }
    public void fireTiktokAuthCodeReceived(String authCode) {
        compositeDisposable.add(usersRepository.linkTiktok(authCode)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }



    void fireGoogleAccountDeleteClick() {
        compositeDisposable.add(usersRepository.unlinkGoogleAccount()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    void fireFacebookTokenReceived(String token) {
        compositeDisposable.add(usersRepository.linkFacebookAccount(token)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    private void handleError(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    void fireFacebookAccountDeleteClick() {
        compositeDisposable.add(usersRepository.unlinkFacebookAccount()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    void fireSnapchatTokenReceived(String token) {
        compositeDisposable.add(usersRepository.linkSnapchatAccount(token)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    void fireSnapchatDeleteClick() {
        compositeDisposable.add(usersRepository.unlinkSnapchatAccount()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    public void fireTiktokDeleteClick() {
        compositeDisposable.add(usersRepository.unlinkTiktok()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

}

/*
 * Runs the account-link requests for LinkSocialActivity and tracks whether one is in flight. Each
 * fire method sets loading and subscribes to the repository link call through
 * RxUtils.asyncCompletable(). The call ends in onAccountLinked, which finishes the view as OK, or
 * in handleError, which shows the error, and both clear loading first. The loading flag outlives
 * the view, so onViewAttached restores the indicator on a re-attached view.
 */
package com.evnonia.plink.screens.social;

import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

class LinkSocialPresenter extends BasePresenter<ILinkSocialView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IUsersRepository usersRepository = Repository.users();

    /**
     * True from a fire call until its request completes or fails; it starts false, so the first
     * attach hides the loading layout.
     */
    private boolean loading;

    void fireGoogleAccountSelected(String authCode) {
        setLoading(true);
        compositeDisposable.add(usersRepository.linkGoogleAccount(authCode)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAccountLinked, this::handleError)
        );
    }

    private void onAccountLinked() {
        setLoading(false);
        callView(ILinkSocialView::finishAsOk);
    }

    @Override
    protected void onViewAttached(ILinkSocialView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayLoading(loading);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Stores the flag before telling the view, so a view attaching later reads the same value in
     * onViewAttached.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(view -> view.displayLoading(loading));
    }

    void fireFacebookTokenReceived(String token) {
        setLoading(true);
        compositeDisposable.add(usersRepository.linkFacebookAccount(token)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAccountLinked, this::handleError)
        );
    }

    private void handleError(Throwable throwable) {
        setLoading(false);
        callView(view -> view.showError(throwable));
    }

}

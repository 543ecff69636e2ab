/*
 * Sends the nickname and game slug to the games repository as a subscription request, showing
 * loading first. On success the view is told to close; on failure loading is hidden and the error
 * is passed on. Pending requests live in one CompositeDisposable that onDestroy disposes.
 */
package com.evnonia.plink.screens.stata.pubg;

import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class PubgVerificationPresenter extends BasePresenter<IPubgVerificationView> {
    private final IGamesRepository gamesRepository;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final String gameSlug;

    PubgVerificationPresenter(String gameSlug) {
        this.gameSlug = gameSlug;
        this.gamesRepository = Repository.games();
    }

    public void fireSendClick(CharSequence nickname) {
        callView(iPubgVerificationView -> iPubgVerificationView.displayLoading(true));
        // The third argument is always true here; the request is tracked so onDestroy can cancel
        // it if the screen goes away first.
        compositeDisposable.add(
                gamesRepository.subscribeGame(nickname.toString(), gameSlug, true)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onComplete, this::onFail));
    }

    private void onFail(Throwable throwable) {
        callView(iPubgVerificationView -> {
            iPubgVerificationView.displayLoading(false);
            iPubgVerificationView.handleError(throwable);
        });
    }

    /**
     * Loading is left on because closeAsSuccess pops the screen.
     */
    private void onComplete() {
        callView(IPubgVerificationView::closeAsSuccess);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}

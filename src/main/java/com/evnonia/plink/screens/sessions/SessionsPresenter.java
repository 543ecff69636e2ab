/*
 * Loads the session list with the current session, caches both, and runs deletions through the
 * main repository. Loading starts in the constructor and again on each refresh; results are
 * stored, pushed through callView, and replayed by onViewAttached. Every request shows loading on
 * subscribe and hides it on success or error, and all subscriptions share one CompositeDisposable
 * disposed in onDestroy.
 */
package com.evnonia.plink.screens.sessions;

import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SessionsPresenter extends BasePresenter<ISessionsView> {
    private final PlinkRepository repository = Repository.main();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String currentSessionSlug;
    /**
     * Starts empty so an attach before the first result hands the view an empty list.
     */
    private List<Session> sessions = new ArrayList<>(0);

    SessionsPresenter(){
        requestSessions();
    }

    private void requestSessions(){
        // Sessions are fetched first, then the current session, and the two are paired as
        // (current, all).
        compositeDisposable.add(repository.getSessions()
            .flatMap(sessions -> repository.getSessionToken()
                .map(currentSessionToken -> Pair.create(currentSessionToken, sessions)))
            .compose(RxUtils.asyncSingle())
            .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
            .doOnEvent((s, throwable) -> callView(ILoadingView::hideLoading))
            .subscribe(this::onSessionsReceived, this::handleError)
        );
    }

    @Override
    protected void onViewAttached(ISessionsView view, boolean isFirstAttach) {
        super.onViewAttached(view, isFirstAttach);
        view.getSessionsSuccess(currentSessionSlug, sessions);
    }

    /**
     * The pair's first element is the current session; only its slug is kept, for matching rows in
     * the view.
     */
    private void onSessionsReceived(Pair<Session, List<Session>> pair) {
        sessions = pair.getSecond();
        currentSessionSlug = pair.getFirst().getSlug();
        callView(view -> view.getSessionsSuccess(currentSessionSlug, sessions));
    }

    void deleteSession(String slug){
        compositeDisposable.add(repository.deleteSession(slug)
            .compose(RxUtils.asyncCompletable())
            .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
            .doOnEvent(throwable -> callView(ILoadingView::hideLoading))
            .subscribe(() -> onSessionRemoved(slug), this::handleError)
        );
    }

    private void handleError(Throwable error) {
        callView(v -> v.showError(error));
    }

    private void onSessionRemoved(String slug) {
        // Prunes the cache by slug as well, since the adapter removes from its own list and a
        // later attach replays this one.
        for (Iterator<Session> iterator = sessions.iterator(); iterator.hasNext(); ) {
            Session session = iterator.next();

            if (session.getSlug().equals(slug)) {
                iterator.remove();
            }
        }

        callView(v -> v.deleteSessionSuccess(slug));
    }

    void deleteSessions(){
        compositeDisposable.add(repository.deleteSessions()
            .compose(RxUtils.asyncCompletable())
            .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
            .doOnEvent(throwable -> callView(ILoadingView::hideLoading))
            .subscribe(this::onSessionsRemoved, this::handleError)
        );
    }

    /**
     * The cached list is left as is; the screen is closed instead.
     */
    private void onSessionsRemoved(){
        callView(ISessionsView::goBack);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Starts another load alongside any still running; each updates the cache when it finishes.
     */
    public void fireRefresh() {
        requestSessions();
    }
}

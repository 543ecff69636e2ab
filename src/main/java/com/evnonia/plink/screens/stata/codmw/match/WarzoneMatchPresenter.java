/*
 * Loads one match's details from the games repository as soon as the presenter is built and pushes
 * them to the attached view. The last result and a loading flag are kept so a view that attaches
 * later gets either the data or a spinner. A refresh asks again only when no request is running,
 * and a failure hands the error to the view so it can close. All subscriptions sit in one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.codmw.match;

import androidx.annotation.Nullable;

import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.stata.codmw.CoDMWMatch;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class WarzoneMatchPresenter extends BasePresenter<IWarzoneMatchView> {

    private final CompositeDisposable compositeDisposable;
    private final IGamesRepository gamesRepository;
    @Nullable
    private WarzoneMatchDetails details;
    private boolean loading;

    private final String userSlug;
    private final String gameSlug;
    private final String matchId;

    public WarzoneMatchPresenter(String userSlug, String gameSlug, CoDMWMatch match) {
        this.compositeDisposable = new CompositeDisposable();
        this.gamesRepository = Repository.games();
        this.userSlug = userSlug;
        this.gameSlug = gameSlug;
        this.matchId = match.getMatchId();
        requestData();
    }

    private void requestData() {
        this.loading = true;
        // details is null only before the first success, so the full loading state shows on the
        // first load and not on a refresh.
        callView(view -> view.displayLoading(details == null));
        compositeDisposable.add(gamesRepository.getWarzoneMatch(userSlug, gameSlug, matchId)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onMatchFound, this::onMatchFailed));
    }

    private void onMatchFailed(Throwable throwable) {
        loading = false;
        postResume(view -> view.closeCauseError(throwable));
    }

    @Override
    protected void onViewAttached(IWarzoneMatchView view, boolean reattached) {
        super.onViewAttached(view, reattached);
        // Data wins over the loading flag, so a view that reattaches during a refresh still sees
        // the last match.
        if (details != null) {
            view.displayData(details);
        } else if (loading) {
            view.displayLoading(true);
        }
    }

    private void onMatchFound(WarzoneMatchDetails details) {
        this.details = details;
        this.loading = false;
        callView(view -> {
            view.displayData(details);
            view.displayRefreshing(false);
            view.displayLoading(false);
        });
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Stops a second request while one is still in flight.
        if (loading) return;
        requestData();
    }


}

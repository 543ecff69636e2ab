/*
 * Loads a stats comparison for one game and one user slug, keeping the result and the loading
 * state so that each newly attached view is brought up to date. The request starts in the
 * constructor and can be repeated through fireRefresh. Results and failures come back through two
 * callbacks that update the view. Every subscription goes into one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.compare;

import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StatsComparePresenter extends BasePresenter<IStatsCompareView> {

    private final CompositeDisposable compositeDisposable;
    private final IGamesRepository gamesRepository;
    private final SimpleGameVM game;
    private final String userSlug;
    private ComparedStats stats;
    /**
     * Mirrors whether a request is in flight; fireRefresh reads it and onViewAttached replays it
     * to the view.
     */
    private boolean loading;

    public StatsComparePresenter(SimpleGameVM game, String userSlug, ComponentProvider componentProvider) {
        this.compositeDisposable = new CompositeDisposable();
        this.game = game;
        this.userSlug = userSlug;
        this.gamesRepository = componentProvider.provide(IGamesRepository.class);
        // Starts before any view is attached, so the loading flag set here reaches a view only
        // through onViewAttached.
        requestComraring();
    }

    @Override
    protected void onViewAttached(IStatsCompareView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayLoading(loading);
        // Null until the first successful load; after that, every attached view gets the last
        // result.
        if (stats != null) {
            view.displayStats(stats);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Stored first so that a view attached later still sees the right state.
        callView(v -> v.displayLoading(loading));
    }

    private void requestComraring() {
        setLoading(true);
        Disposable d = gamesRepository.compareStats(game.getSlug(), userSlug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCompareDataFound, this::onCompateDataFailed);
        compositeDisposable.add(d);
    }

    private void onCompareDataFound(ComparedStats stats) {
        // Analytics are logged only on the first success. Later refreshes find stats already set
        // and skip the log.
        if(this.stats==null){
            SimpleUser enemy = stats.getEnemy();
            AmplitudeEvents.logStatsCompareView(game, enemy.getName(), enemy.getSlug(), stats.getValues().size());
        }
        this.stats = stats;
        setLoading(false);
        callView(v -> v.displayStats(stats));
    }

    private void onCompateDataFailed(Throwable throwable) {
        setLoading(false);
        // With data on screen, a failed refresh only reports the error. With nothing loaded there
        // is nothing to show, so closing is routed through postResume instead of callView.
        if (stats != null) {
            callView(v -> v.showError(throwable));
        } else {
            postResume(v -> v.closeCauseError(throwable));
        }
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Ignored while a request is in flight, so a swipe never starts a second, parallel
        // request.
        if (loading) return;
        requestComraring();
    }
}

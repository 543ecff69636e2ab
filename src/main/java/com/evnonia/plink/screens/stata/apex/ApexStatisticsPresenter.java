/*
 * Loads one user's statistics for one game from the games repository as soon as the presenter is
 * built, and pushes results, loading states and errors to the attached view. The held data and the
 * loadingNow flag together decide what a newly attached view shows, and fireRefresh ignores calls
 * while a request runs. After a successful load, an authorized session also requests teammates if
 * none are held, and keeps them for later views. Every subscription goes into one
 * CompositeDisposable, which onDestroy disposes before the base teardown.
 */
package com.evnonia.plink.screens.stata.apex;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.List;

public class ApexStatisticsPresenter extends BaseStatisticsPresenter<IApexStatisticsView, ApexStats> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IGamesRepository gamesRepository;
    private final ISettings settings;
    private final SimpleGameVM game;
    private final String userSlug;
    private final boolean mine;
    private final boolean authorized;
    /**
     * True from the start of a request until its success or failure handler runs; read by
     * onViewAttached, isStatisticsLoading and fireRefresh.
     */
    private boolean loadingNow;
    /**
     * Stays null until a teammates request succeeds, and while null a later successful stats load
     * sends the request again.
     */
    private List<SimpleUser> teammates;

    ApexStatisticsPresenter(SimpleGameVM game, String slug) {
        super(slug);
        this.game = game;
        this.userSlug = slug;

        gamesRepository = Repository.games();
        settings = SettingsInstance.get();
        // The slug must not be null here; mine is true when the viewed user is the signed-in one
        // and is passed only to the analytics logging.
        this.mine = slug.equals(settings.getSlug());
        this.authorized = settings.isUserAuthorized();

        // The request starts before any view attaches; onViewAttached later shows the loader from
        // loadingNow.
        requestStatisctics();
    }

    private void requestStatisctics() {
        loadingNow = true;
        // Held data means this is a refresh, so the small refresh indicator is used instead of the
        // fullscreen loader, and analytics is told it was a reload.
        boolean wasDataAlearyPresent = getData() != null;
        if (getData() != null) {
            callView(v -> v.displayRefreshing(true));
        } else {
            callView(IApexStatisticsView::displayFullscreenLoading);
        }

        compositeDisposable.add(gamesRepository.getApexStatistics(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, wasDataAlearyPresent))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onAwaitedAccountFound(String userSlug) {
        // Statistics are reloaded once the awaited account appears, deferred through postResume as
        // an action with id 1.
        postResume(new BasePresenter.IdentificableAction(1, view -> requestStatisctics()));
    }

    @Override
    protected void onViewAttached(IApexStatisticsView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);

        // Held data takes priority, so during a refresh the old stats stay visible; with no data
        // the view gets the loader while a request runs, otherwise the no-data state.
        boolean hadData = getData() != null;
        if (hadData) {
            view.displayStatistics(getData());
        } else {
            if (loadingNow) {
                view.displayFullscreenLoading();
            } else {
                view.displayNoData();
            }
        }
        // Teammates are pushed on every attach, as an empty list when none are held yet.
        view.displayTeammates(OtherUtils.listEmptyIfNull(teammates, false));
    }

    private void onStatisticsGetFail(final Throwable thr) {
        loadingNow = false;
        // A 404 means the user has no stats, so no error is shown. The no-data state is shown only
        // when no stats are held.
        final boolean noData = thr instanceof ApiDetailedException && ((ApiDetailedException) thr).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND;
        // Other errors go to interceptError first and are shown only if it does not handle them; a
        // failed refresh keeps the old stats on screen, and the refresh indicator is cleared in
        // every case.
        callView(v -> {
            if (!noData) {
                if (!interceptError(thr)) {
                    v.displayError(thr);
                }
            }
            if (getData() == null) {
                v.displayNoData();
            }
            v.displayRefreshing(false);
        });
    }

    private void onStatisticsReceived(final ApexStats stats) {
        setData(stats);
        loadingNow = false;
        callView(v -> {
            v.displayRefreshing(false);
            v.displayStatistics(stats);
        });
        // Uses the signed-in slug as the requester and the viewed slug as the only entry of the
        // array; runs only after stats arrive, for an authorized user with no teammates held.
        if (teammates == null && authorized) {
            compositeDisposable.addAll(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    private void onTeammatesGetFail(Throwable t) {
        // Skips interceptError, and leaves teammates null so the next successful stats load asks
        // again.
        callView(v -> v.displayError(t));
    }

    private void onTeammatesReceived(List<SimpleUser> users) {
        this.teammates = users;
        callView(v -> v.displayTeammates(users));
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops repository callbacks from reaching the presenter after it is
        // destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // A refresh during a running request is dropped, so requests never overlap.
        if (loadingNow) return;

        requestStatisctics();
    }
}

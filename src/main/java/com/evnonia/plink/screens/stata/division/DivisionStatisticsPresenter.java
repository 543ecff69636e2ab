/*
 * Loads one user's stats for one game and moves an IDivisionStatisticsView through loading,
 * refreshing, data, empty and error states. The constructor starts the first request; later ones
 * come from fireRefresh, which is skipped while loadingNow is set. Received stats are kept with
 * setData so that a view attaching later is redrawn in onViewAttached. After a successful load,
 * and only for an authorized viewer, teammates are fetched and kept until one fetch succeeds.
 * Every subscription goes into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.division;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.viewmodels.Division2StatVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.List;

public class DivisionStatisticsPresenter extends BaseStatisticsPresenter<IDivisionStatisticsView, Division2StatVM> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final String userSlug;
    private final boolean authorized;
    /**
     * True when the viewed user is the signed-in user; it is only passed to the stats-view
     * analytics event.
     */
    private final boolean mine;
    private final SimpleGameVM game;
    private final IGamesRepository gamesRepository;
    /**
     * Set when a request starts and cleared on success or failure; it blocks a second concurrent
     * request and is reported through isStatisticsLoading.
     */
    private boolean loadingNow;
    /**
     * Null until a teammates fetch succeeds; null marks "not fetched yet", and views receive an
     * empty list in its place.
     */
    private List<SimpleUser> teammates;

    DivisionStatisticsPresenter(SimpleGameVM game, String userSlug) {
        super(userSlug);
        this.game = game;
        this.userSlug = userSlug;
        gamesRepository = Repository.games();
        authorized = settings.isUserAuthorized();
        mine = userSlug.equals(settings.getSlug());
        requestStatisctics();
    }

    private void requestStatisctics() {
        loadingNow = true;
        // With stats already shown, the tab spinners are used instead of the full-screen loader,
        // and the same flag goes to the analytics event.
        boolean haveStats = getData() != null;
        if(haveStats) {
            callView(v -> v.displayRefreshing(true));
        }else{
            callView(IDivisionStatisticsView::displayFullscreenLoading);
        }
        compositeDisposable.add(gamesRepository.getDivision2Stat(userSlug, game.getSlug())
                .compose( AmplitudeEvents.logStatsView(mine, game, haveStats) )
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onViewAttached(IDivisionStatisticsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Stored data wins over the loading state, so a re-attached view during a refresh sees the
        // old stats, not the full-screen loader.
        if(getData() != null) {
            view.displayData(getData());
        }else if(loadingNow){
            view.displayFullscreenLoading();
        }else{
            view.displayNoData();
        }
        view.displayTeammates(OtherUtils.listEmptyIfNull(teammates, false));
    }

    private void onStatisticsGetFail(Throwable throwable) {
        loadingNow = false;
        callView( v -> {
            // A 404 means the user has no stats: no error is reported. Any other failure reports
            // the error. The empty screen is shown only when no earlier stats are held.
            boolean not_found = throwable instanceof ApiDetailedException
                    && ( (ApiDetailedException) throwable ).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND;
            if(!not_found) v.displayError(throwable);
            if(getData() == null) v.displayNoData();
            v.displayRefreshing(false);
        });
    }

    private void onStatisticsReceived(Division2StatVM statisticsVM) {
        setData(statisticsVM);
        loadingNow = false;
        callView(v -> {
            v.displayRefreshing(false);
            v.displayData(statisticsVM);
        });

        // The null check limits fetches to until one succeeds: after a failure teammates stays
        // null, so the next successful stats load tries again. The signed-in user's slug is the
        // first argument and the viewed user goes in the array.
        if(teammates == null && authorized) {
            compositeDisposable.addAll(
                    gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail)
            );
        }
    }

    private void onTeammatesGetFail(Throwable throwable) {
        // A teammates failure only reports the error; the teammates counter keeps its previous
        // state.
        callView(v -> v.displayError(throwable));
    }

    private void onTeammatesReceived(List<SimpleUser> simpleUsers) {
        teammates = simpleUsers;
        callView(v -> v.displayTeammates(simpleUsers));
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        if(loadingNow) return;
        requestStatisctics();
    }

    void fireTeammatesClick() {
        AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
        // Falls back to an empty list when teammates have not loaded, so the dialog still opens.
        callView(v -> v.showTeammatesList(OtherUtils.listEmptyIfNull(teammates, false)));
    }
}

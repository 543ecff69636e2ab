/*
 * Loads one user's statistics for one game and keeps the result across view attachments. The
 * constructor starts the request at once; successes and failures update the loadingNow flag and
 * the cached data, then push to the view through callView. After the first successful stats load,
 * a signed-in viewer also gets the teammates list. onViewAttached replays the current state to any
 * newly attached view, and every subscription is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.rocket;

import androidx.annotation.NonNull;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class RocketLeagueStatisticsPresenter extends BaseStatisticsPresenter<IRocketLeagueStatisticsView, RocketLeagueStats> {

    /**
     * Holds every request subscription so onDestroy can dispose those still in flight.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository = Repository.games();
    private final ISettings settings = SettingsInstance.get();

    private final String userSlug;
    private final SimpleGameVM game;
    private final boolean authorized;
    private final boolean mine;

    /**
     * True from the start of a request until its success or failure handler runs; fireRefresh and
     * onViewAttached read it.
     */
    private boolean loadingNow;
    /**
     * Null until a teammates request succeeds; a non-null list, even an empty one, stops further
     * teammate requests.
     */
    private List<SimpleUser> teammates;

    public RocketLeagueStatisticsPresenter(String userSlug, SimpleGameVM game) {
        super(userSlug);
        this.userSlug = userSlug;
        this.game = game;
        this.authorized = settings.isUserAuthorized();
        // userSlug must be non-null because equals is called on it.
        this.mine = userSlug.equals(settings.getSlug());
        requestStatisctics();
    }

    @Override
    protected void onViewAttached(@NonNull IRocketLeagueStatisticsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Precedence: cached data wins over a running load, which wins over the empty state.
        if (getData() != null) {
            view.displayData(getData());
        } else if (loadingNow) {
            view.displayFullscreenLoading();
        } else {
            view.displayNoData();
        }
        view.displayTeammates(teammates == null ? new ArrayList<>(0) : teammates);
    }

    private void requestStatisctics() {
        loadingNow = true;
        // First load has no data and shows full-screen loading; a later pull with data cached
        // shows only the spinners. The same flag goes to analytics.
        boolean refreshing = getData() != null;
        if (refreshing) {
            callView(view -> {
                view.displayRefreshing(true);
            });
        } else {
            callView(IRocketLeagueStatisticsView::displayFullscreenLoading);
        }
        compositeDisposable.addAll(gamesRepository
                .getRocketLeagueStats(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, refreshing))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    private void onStatisticsReceived(RocketLeagueStats data) {
        setData(data);
        loadingNow = false;
        callView(view -> {
            view.displayRefreshing(false);
            view.displayData(data);
        });
        // Asks with the viewer's slug and the viewed user's slug; a failed request leaves
        // teammates null, so the next successful stats load tries again.
        if (teammates == null && authorized) {
            compositeDisposable.addAll(gamesRepository
                    .getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    private void onTeammatesGetFail(Throwable throwable) {
        callView(view -> {
            view.displayError(throwable);
        });
    }

    private void onTeammatesReceived(List<SimpleUser> teammates) {
        this.teammates = teammates;
        callView(view -> {
            view.displayTeammates(teammates);
        });
    }

    private void onStatisticsGetFail(Throwable throwable) {
        loadingNow = false;
        callView(view -> {
            // An ApiException with HTTP 404 means no stats, so only the empty state is shown; any
            // other failure, including non-API exceptions, is also reported through displayError.
            boolean needHandleError = !(throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND);
            if (needHandleError) {
                view.displayError(throwable);
            }
            // Skipped when a refresh fails over earlier data, so the pager stays visible.
            if (getData() == null) {
                view.displayNoData();
            }
            view.displayRefreshing(false);
        });
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getUserSlug() {
        return userSlug;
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

    void fireRefresh() {
        // Ignored while a load runs, so repeated pulls or try-again taps don't stack requests.
        if (loadingNow) return;
        requestStatisctics();
    }

    public void fireModeChanged() {
        // Redraws the cached data so the fragment applies its new selectedMode; no request is
        // made.
        callView(view -> view.displayData(getData()));
    }

}

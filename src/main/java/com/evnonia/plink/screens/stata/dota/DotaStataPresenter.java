/*
 * Loads one user's Dota statistics for one game from the games repository and drives an
 * IDotaStataView through the loading, refreshing, error, hidden and data states. request() starts
 * a fetch that ends in onDataReceived, onStatisticsHidden or onStatisticsGetError. Each of these
 * clears loadingNow and recomputes whether swipe-to-refresh is offered. Loaded data (held by the
 * base class through getData/setData) and the teammates list outlive a view, so onViewAttached
 * replays them to each newly attached view. Every subscription goes into one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.api.ApiDetailedException;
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
import java.util.List;

public class DotaStataPresenter extends BaseStatisticsPresenter<IDotaStataView, DotaStata> {
    /**
     * Holds every repository subscription this presenter starts, so onDestroy can cancel them
     * together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final IGamesRepository gamesRepository = Repository.games();
    private final String userSlug;
    private final SimpleGameVM game;
    /**
     * Read once at construction, so a later login or logout does not change whether teammates are
     * fetched.
     */
    private final boolean authorized;
    /**
     * True when the viewed slug equals the signed-in user's slug; it is passed to the stats-view
     * analytics transformer.
     */
    private final boolean mine;
    /**
     * Set in request and cleared on every result path; together with getData() it tells an initial
     * load (no data yet) from a refresh (data present).
     */
    private boolean loadingNow;
    /**
     * Stays null until a teammates request succeeds, and that request is only made when
     * authorized.
     */
    private List<SimpleUser> teammates;

    /**
     * The first fetch starts in the constructor, possibly before any view is attached;
     * onViewAttached later replays the loading state, the data and the teammates from the
     * presenter's fields.
     */
    DotaStataPresenter(String userSlug, SimpleGameVM game) {
        super(userSlug);
        this.userSlug = userSlug;
        this.game = game;
        this.authorized = settings.isUserAuthorized();
        // userSlug must not be null here, or equals throws NullPointerException.
        this.mine = userSlug.equals(settings.getSlug());

        request();
    }

    public SimpleGameVM getGame() {
        return game;
    }

    /**
     * Example: with no cached data the view gets displayLoading; after an earlier successful load
     * it gets displayRefreshing(true) and keeps the old data on screen.
     */
    private void request() {
        boolean hasData = getData() != null;
        loadingNow = true;

        if (hasData) {
            callView(view -> view.displayRefreshing(true));
        } else {
            callView(IDotaStataView::displayLoading);
        }

        compositeDisposable.add(gamesRepository
                .getDotaStatistics(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, hasData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataReceived, (e) -> {
                    // An HTTP 412 reply from the API means the statistics are hidden, not that the
                    // load failed; any other failure, including exceptions that are not
                    // ApiDetailedException, takes the generic error path.
                    if (e instanceof ApiDetailedException && HttpURLConnection.HTTP_PRECON_FAILED == ((ApiDetailedException) e).getHttpCode()) {
                        onStatisticsHidden();
                    } else {
                        onStatisticsGetError(e);
                    }
                }));
    }

    private void onStatisticsGetError(Throwable e) {
        loadingNow = false;
        resolveSwipeToRefreshAvailability();
        callView(view -> view.displayRefreshing(false));
        // The second argument is true only when nothing has been loaded before, so a failed first
        // load can be told apart from a failed refresh.
        callView(view -> view.displayError(e, getData() == null));
    }

    private void onStatisticsHidden() {
        loadingNow = false;
        resolveSwipeToRefreshAvailability();
        callView(view -> view.displayRefreshing(false));
        // Ownership is checked against the current settings slug, not against the mine field read
        // at construction.
        callView(view -> view.displayStatisticsIsHidden(userSlug.equals(settings.getSlug())));
    }

    private void resolveSwipeToRefreshAvailability() {
        // Swipe refresh is offered only when there is data to refresh and no request is in flight.
        boolean available = getData() != null && !loadingNow;
        callView(view -> view.setSwipeRefreshAvailable(available));
    }

    private void onDataReceived(DotaStata stata) {
        setData(stata);
        loadingNow = false;

        callView(view -> {
            view.displayData(stata);
            view.displayRefreshing(false);
        });

        // Teammates are re-fetched after every successful statistics load; the signed-in user is
        // the requester and userSlug is the only target.
        if (authorized) {
            compositeDisposable.add(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, e -> callView(view -> view.displayError(e, stata == null))));
        }

        // Runs once the teammates request has only been started, so swipe refresh becomes
        // available without waiting for teammates.
        resolveSwipeToRefreshAvailability();
    }

    private void onTeammatesReceived(List<SimpleUser> teammates) {
        this.teammates = teammates;
        callView(view -> view.displayTeammates(this.teammates));
    }

    private boolean isRefreshing() {
        return getData() != null && loadingNow;
    }

    private boolean isInitialLoading() {
        return getData() == null && loadingNow;
    }

    /**
     * Rebuilds the screen for a new view: the loading indicator only when there is no data yet,
     * then any cached data and teammates.
     */
    @Override
    protected void onViewAttached(IDotaStataView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);

        if (isInitialLoading()) {
            view.displayLoading();
        }

        if (getData() != null) {
            view.displayData(getData());
        }

        if (teammates != null) {
            view.displayTeammates(teammates);
        }

        resolveSwipeToRefreshAvailability();
    }

    @Override
    protected void onViewResumed(IDotaStataView view) {
        super.onViewResumed(view);
        // The spinner state is set again on resume because the attach replay does not include it.
        view.displayRefreshing(isRefreshing());
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * All three refresh entry points call request without checking loadingNow, so each call starts
     * a new fetch.
     */
    void fireForceRefreshClick() {
        request();
    }

    public void fireTryAgainAfterErrorClick() {
        request();
    }

    public void fireForceRefresh() {
        request();
    }

    /**
     * Shares the match with the given id through the repository using fixed key strings; errors go
     * to the view under the same loadingFailed rule as statistics errors.
     */
    void shareMatch(String id) {
        AmplitudeEvents.logSharedMatch(game.getName(), game.getPlatform());
        compositeDisposable.add(gamesRepository
                .shareMatchInfo("recent_matches", game.getSlug(), "match_id", id, "dota_match")
                .compose(RxUtils.asyncSingle())
                .subscribe(response -> callView(IDotaStataView::displaySharedStatSuccess), e -> callView(view -> view.displayError(e, getData() == null))));
    }

    void fireShowTeammates() {
        AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
        callView(view -> view.showTeammates(teammates));
    }

    void fireShowMatch(DotaStata.RecentMatch match) {
        this.callView(view -> view.showMatch(match, userSlug.equals(settings.getSlug())));
    }

    /**
     * The match menu opens only on the signed-in user's own statistics; for anyone else the call
     * does nothing.
     */
    void fireShowMatchMenu(String matchId) {
        if (userSlug.equals(settings.getSlug())) {
            callView(view -> view.showMatchMenu(matchId));
        }
    }
}

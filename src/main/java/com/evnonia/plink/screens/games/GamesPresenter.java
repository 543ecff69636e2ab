/*
 * Loads one user's game list for the games screen, keeps an unfiltered and a filtered copy, and
 * pushes snapshots to the attached IGamesView. On construction it requests cached games and then
 * actual ones, fetches closed statistics for the user's own list, and fetches games in common when
 * the common view is requested. Each result is sorted, stored, run through withFilters and sent to
 * the view as a fresh GamesState. Filter, query, closed statistics and count are shared fields
 * that every snapshot reads, so each handler that changes one of them recomputes filteredGames
 * before calling fireGamesChanged.
 */
package com.evnonia.plink.screens.games;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.UserGames;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.DataWithTotalCount;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesPresenter extends BasePresenter<IGamesView> {

    /**
     * Holds the list and common-games requests; fireRefresh clears it to cancel pending loads,
     * while compositeDisposable (closed statistics) survives refreshes.
     */
    private final CompositeDisposable gamesCompositeDisposable = new CompositeDisposable();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final String userSlug;
    /**
     * True when userSlug equals the signed-in user's slug from settings; it gates closed
     * statistics, the common filter button, the tracking-permission block and forced updates on
     * refresh.
     */
    private final boolean mine;
    private final boolean includeOthers;

    private final IGamesRepository gamesRepository;
    /**
     * Active filter: All, CommonFilter or PlatformFilter as tested here; a CommonFilter makes
     * withFilters read commonGames instead of allGames.
     */
    private Filter filter;
    // Actual games received from service minus filters
    private List<UserGameVM> allGames;
    // Games with applied filters
    private List<UserGameVM> filteredGames;
    // Common games received from service
    private List<UserGameVM> commonGames;
    /**
     * Distinct recognised systems found in allGames, rebuilt on every list result; it drives the
     * platform filter buttons and containsPlatform.
     */
    private List<GameSystem> availableGameSystems;
    private Set<String> closedStatistics;
    private String query;
    /**
     * Last value sent to the view, kept so onViewAttached can replay it.
     */
    private boolean refreshing;
    /**
     * Starts as an empty count so a state can be built before any load finishes.
     */
    private GamesCount count = new GamesCount(0, 0, new HashMap<>(0));
    /**
     * Set only after a successful common load; it separates "not loaded" from "loaded but empty"
     * and stops firePlatformSelected from fetching common games again.
     */
    private boolean commonGamesReceived;
    /**
     * Null when no slugs were passed; otherwise the list is copied into a set before it goes to
     * the repository.
     */
    private final Set<String> availableGameSlugs;
    private final PlaytimeTracker playtimeTracker;

    /**
     * Loading starts here, before any view is attached, so early results reach the view only
     * through the replay in onViewAttached.
     */
    GamesPresenter(String userSlug, boolean showCommon, boolean includeOthers, List<String> availableGameSlugs) {
        this.userSlug = userSlug;
        this.filter = showCommon ? new CommonFilter() : new All();
        this.includeOthers = includeOthers;
        this.playtimeTracker = PlaytimeTracker.getInstance();
        this.gamesRepository = Repository.games();
        allGames = new ArrayList<>();
        filteredGames = new ArrayList<>();
        commonGames = new ArrayList<>();
        availableGameSystems = new ArrayList<>();
        closedStatistics = Collections.emptySet();
        this.availableGameSlugs = availableGameSlugs != null? new HashSet<>(availableGameSlugs) : null;
        // userSlug must be non-null, since equals is called on it.
        this.mine = userSlug.equals(SettingsInstance.get().getSlug());
        requestCachedThenActual();
        if (mine) {
            compositeDisposable.add(gamesRepository.getClosedStatistics().compose(RxUtils.async()).subscribe(this::onClosedStataFound, RxUtils.ignore()));
        }
        if (showCommon) {
            requestActualCommon();
        }
    }

    /**
     * Always returns a new list, so a GamesState already sent never changes when allGames or
     * commonGames is replaced. With All and no query every game is copied; otherwise a game is
     * dropped when a PlatformFilter's system id differs from its platform, or when a query is set
     * and the name is null or lacks the query. Example: query "Dota" keeps "DOTA 2" and drops a
     * game with a null name.
     */
    private List<UserGameVM> withFilters(@Nullable Filter filter, @Nullable String query) {
        List<UserGameVM> games = filter instanceof CommonFilter ? commonGames : allGames;
        if (filter instanceof All && query == null) {
            return new ArrayList<>(games);
        }
        // Lowercased once here, so the loop only lowercases each game name.
        query = query != null ? query.toLowerCase() : null;
        List<UserGameVM> filteredGames = new ArrayList<>();
        for (UserGameVM game : games) {
            if ((filter instanceof PlatformFilter && OtherUtils.nonEquals(((PlatformFilter) filter).getSystem().getId(), game.getPlatform()))
                    || (query != null && (game.getName() == null || !game.getName().toLowerCase().contains(query)))) {
                continue;
            }
            filteredGames.add(game);
        }
        return filteredGames;
    }

    /**
     * Replaces the set instead of merging, then pushes a new snapshot so closed statistics show
     * up.
     */
    private void onClosedStataFound(Set<String> closedIds) {
        closedStatistics = closedIds;
        fireGamesChanged();
    }

    /**
     * Replays the whole current state onto a newly attached view, including one returning from the
     * back stack, because results may have arrived while no view was attached.
     */
    @Override
    protected void onViewAttached(IGamesView view, boolean fromBackstack) {
        super.onViewAttached(view, fromBackstack);
        view.displayRefreshing(refreshing);
        view.displayGames(createGamesState());
        view.displayFilters(createAvailableFilters(), filter);
        view.displayQuery(query);
    }

    /**
     * noCommonGames is true only after a successful common load that returned nothing, so it stays
     * false while loading and after a failure.
     */
    private GamesState createGamesState() {
        return new GamesState(filteredGames, filter, closedStatistics, requireShowTrackingPermission(), mine, count)
                .setNoCommonGames(commonGamesReceived && commonGames.isEmpty());
    }

    private void fireGamesChanged() {
        GamesState state = createGamesState();
        callView(v -> v.displayGames(state));
    }

    /**
     * Shown only on the user's own list, under a platform filter whose system runs on Android,
     * while the tracker lacks permission; All and CommonFilter never show it.
     */
    private boolean requireShowTrackingPermission() {
        boolean androidPlatform = filter instanceof PlatformFilter && ((PlatformFilter) filter).getSystem().isAvailableOnAndroid();
        return mine && androidPlatform && !playtimeTracker.hasPermission();
    }

    /**
     * The flag is stored before the view is notified, so a later attach replays the same value.
     */
    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        callView(v -> v.displayRefreshing(refreshing));
    }

    /**
     * Only the data is kept; the total count from DataWithTotalCount is dropped, so count keeps
     * reflecting the main list.
     */
    private void requestActualCommon() {
        setRefreshing(true);
        gamesCompositeDisposable.add(gamesRepository.getCommonGames(userSlug, false)
                .map(DataWithTotalCount::getData)
                .map(GamesPresenter::sortGames)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCommonGamesReceived, this::onCommonGamesFail));
    }

    /**
     * commonGamesReceived stays false, so choosing the common filter again starts another request.
     */
    private void onCommonGamesFail(Throwable e) {
        setRefreshing(false);
        callView(v -> v.displayError(e));
    }

    /**
     * The list is stored even when another filter is active; the view is updated only under
     * CommonFilter, and later filter changes pick it up.
     */
    private void onCommonGamesReceived(List<UserGameVM> commonGames) {
        setRefreshing(false);
        this.commonGames = commonGames;
        commonGamesReceived = true;
        if (filter instanceof CommonFilter) {
            filteredGames = withFilters(filter, query);
            fireGamesChanged();
        }
    }

    /**
     * The cached request passes 1 where the actual request passes mode. The actual
     * request is chained from its success and error handlers.
     */
    private void requestCachedThenActual() {
        // refreshing stays true through the cached result and is cleared only by the actual
        // request's handlers.
        setRefreshing(true);
        gamesCompositeDisposable.add(gamesRepository.getUserGames(userSlug, IGamesRepository.MODE_CACHED, null, availableGameSlugs)
                .compose(sortGames())
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCachedGamesReceived, e -> requestActualGames()));
    }

    /**
     * Cached games are shown at once, and the refreshing indicator stays on until the actual list
     * arrives.
     */
    private void onCachedGamesReceived(UserGames cachedGames) {
        onGamesReceived(cachedGames);
        requestActualGames();
    }

    private void requestActualGames() {
        gamesCompositeDisposable.add(
                createActualGamesSingle(null)
                        .compose(sortGames())
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onActualGamesReceived, this::onGameListFail));
    }

    /**
     * mode is 6 only when mine is explicitly true. The first load passes null, so it
     * always asks with 3.
     */
    private Single<UserGames> createActualGamesSingle(Boolean mine) {
        int mode = mine != null && mine ? IGamesRepository.MODE_ACTUAL_FORCE_UPDATE : IGamesRepository.MODE_ACTUAL;
        // Other games are appended after the user's games, and a failure to fetch them yields an
        // empty list, so only a failure of getUserGames reaches the error handler.
        // Matching-disabled count and count come from the user's games alone.
        if (includeOthers) {
            return gamesRepository.getUserGames(userSlug, mode, null, availableGameSlugs)
                    .flatMap(games ->
                            gamesRepository.getOtherGames()
                                    .onErrorReturn(e -> new ArrayList<>())
                                    .map(otherGames -> {
                                        // Order here does not matter: sortGames runs on the merged
                                        // list afterwards.
                                        List<UserGameVM> merged = new ArrayList<>(games.getList());
                                        merged.addAll(otherGames);
                                        return new UserGames(merged, games.getMatchingDisabledCount(), games.getCount());
                                    }));
        } else {
            return gamesRepository.getUserGames(userSlug, mode, null, availableGameSlugs);
        }
    }

    /**
     * Rebuilds UserGames with a sorted list, keeping matching-disabled count and count unchanged.
     */
    private static SingleTransformer<UserGames, UserGames> sortGames() {
        return userGamesSingle -> userGamesSingle.map(userGames -> {
            List<UserGameVM> sorted = sortGames(userGames.getList());
            return new UserGames(sorted, userGames.getMatchingDisabledCount(), userGames.getCount());
        });
    }

    /**
     * Refreshing is cleared first, then the view gets the filters and games.
     */
    private void onActualGamesReceived(UserGames userGames) {
        onLoadingFinished();
        onGamesReceived(userGames);
    }

    /**
     * Recomputes only when the query differs from the stored one; the stored String is also
     * replayed by onViewAttached.
     */
    void fireQueryEdit(CharSequence query) {
        if (OtherUtils.nonEquals(query, this.query)) {
            this.query = query.toString();
            filteredGames = withFilters(filter, this.query);
            fireGamesChanged();
        }
    }

    private void onLoadingFinished() {
        setRefreshing(false);
    }

    private void onGameListFail(Throwable e) {
        setRefreshing(false);
        callView(v -> v.displayError(e));
    }

    /**
     * Runs for both cached and actual results, and each call replaces allGames and count
     * wholesale. Only non-null platforms that GameSystem.getFromId recognises become filters, so
     * games with unknown platforms appear under All but get no button. The list order follows the
     * HashMap values, not the game order.
     */
    private void onGamesReceived(UserGames userGames) {
        allGames = userGames.getList();
        count = userGames.getCount() != null ? userGames.getCount() : GamesCount.EMPTY;
        Map<String, GameSystem> availableGameSystemsMap = new HashMap<>();
        for (UserGameVM game : allGames) {
            if (game.getPlatform() != null && !availableGameSystemsMap.containsKey(game.getPlatform())) {
                GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
                if (gameSystem != null) {
                    availableGameSystemsMap.put(game.getPlatform(), gameSystem);
                }
            }
        }
        availableGameSystems = new ArrayList<>(availableGameSystemsMap.values());
        if (this.filter instanceof PlatformFilter && !availableGameSystems.contains(((PlatformFilter) this.filter).getSystem())) {
            // Selected game system is not available anymore
            this.filter = new All();
        }
        // The filters and games are sent after any fallback to All, so the view's active filter
        // matches the list it shows.
        filteredGames = withFilters(filter, query);
        callView(v -> v.displayFilters(createAvailableFilters(), filter));
        fireGamesChanged();
    }

    /**
     * All comes first, then CommonFilter only for another user's list, then one PlatformFilter per
     * available system. The instances are new on every call, which is why PlatformsAdapter matches
     * All and CommonFilter by type.
     */
    private List<Filter> createAvailableFilters() {
        List<Filter> availableFilters = new ArrayList<>();
        availableFilters.add(new All());
        if (!mine) {
            availableFilters.add(new CommonFilter());
        }
        for (GameSystem gameSystem : availableGameSystems) {
            availableFilters.add(new PlatformFilter(gameSystem));
        }
        return availableFilters;
    }

    @Override
    protected void onDestroy() {
        // Disposing both sets cancels pending subscriptions, so no handler runs after destruction.
        gamesCompositeDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * clear() cancels pending loads, including a cached-then-actual chain, but leaves the set
     * usable, unlike dispose. Under CommonFilter only common games reload; otherwise passing mine
     * makes the user's own list use MODE_ACTUAL_FORCE_UPDATE while other users' lists use
     * MODE_ACTUAL.
     */
    public void fireRefresh() {
        gamesCompositeDisposable.clear();
        if (filter instanceof CommonFilter) {
            requestActualCommon();
        } else {
            gamesCompositeDisposable.add(
                    createActualGamesSingle(mine)
                            .compose(sortGames())
                            .compose(RxUtils.asyncSingle())
                            .subscribe(this::onActualGamesReceived, this::onGameListFail));
        }
    }

    /**
     * Works on a copy. Games with statistics come first (o2 is compared before o1, so true sorts
     * ahead of false), then names are compared case-insensitively; a pair where either name is
     * null compares equal. Example: [b without stats, A with stats, c with stats] becomes A, c, b.
     */
    private static List<UserGameVM> sortGames(List<UserGameVM> games) {
        List<UserGameVM> sorted = new ArrayList<>(games);
        Collections.sort(sorted, (o1, o2) -> {
            int result = Boolean.compare(o2.isStatisticsAvailable(), o1.isStatisticsAvailable());
            if (result == 0 && o1.getName() != null && o2.getName() != null) {
                result = String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
            }
            return result;
        });
        return sorted;
    }

    /**
     * The filters are sent again so the selection highlight moves. Common games are fetched lazily
     * the first time CommonFilter is chosen, and the list shows commonGames, empty until then.
     */
    void firePlatformSelected(Filter filter) {
        this.filter = filter;
        callView(v -> v.displayFilters(createAvailableFilters(), filter));
        filteredGames = withFilters(filter, query);
        fireGamesChanged();
        if (filter instanceof CommonFilter && !commonGamesReceived) {
            requestActualCommon();
        }
    }

    /**
     * When the game has a related stats game whose platform is among the loaded systems, that
     * related game opens: the full entry is taken from allGames by slug, or a minimal one is built
     * from slug, name and platform. An unknown platform, or another user's list lacking it, opens
     * the clicked game itself. On the user's own list it asks the user to attach that platform
     * instead.
     */
    void fireGameClick(UserGameVM game) {
        UserGameVM.StatsRelatedGame statsRelatedGame = game.getStatsRelatedGame();
        if (statsRelatedGame != null) {
            // needs to navigate to other statistics
            GameSystem gameSystem = GameSystem.getFromId(statsRelatedGame.getPlatform());
            if (gameSystem == null) {
                showGameStatistics(game);
            } else {
                if (containsPlatform(gameSystem)) {
                    // user has a corresponding account - navigate to stats
                    UserGameVM actualGame = OtherUtils.findBySlug(allGames, statsRelatedGame.getSlug());
                    if (actualGame == null) {
                        actualGame = new UserGameVM(statsRelatedGame.getSlug())
                                .setName(statsRelatedGame.getName())
                                .setPlatform(statsRelatedGame.getPlatform());
                    }
                    showGameStatistics(actualGame);
                } else {
                    if (mine) {
                        // user needs to attach a corresponding account
                        callView(view -> view.showAttachPlatform(gameSystem));
                    } else {
                        // another user's game whose platform the current list doesn't contain
                        showGameStatistics(game);
                    }
                }
            }
        } else {
            showGameStatistics(game);
        }
    }

    /**
     * Always passes the presenter's userSlug, so statistics open for the list's owner.
     */
    private void showGameStatistics(UserGameVM game) {
        callView(view -> view.showGameStatistics(userSlug, game));
    }

    private boolean containsPlatform(GameSystem gameSystem) {
        return availableGameSystems.contains(gameSystem);
    }

    /**
     * After syncing starts, the snapshot is rebuilt so requireShowTrackingPermission is evaluated
     * again and the block can disappear.
     */
    void fireUsagePermissionGranted() {
        playtimeTracker.synchronizeWithRemoteNow();
        playtimeTracker.schedulePeriodicSync();
        fireGamesChanged();
    }
}

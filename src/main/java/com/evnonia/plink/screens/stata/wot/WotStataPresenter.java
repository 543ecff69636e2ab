/*
 * Loads one user's statistics for one game from the games repository and turns the nested
 * key/value entries into a WotStata model with player, clan, per-mode stats, achievements and tank
 * stats. It then pushes that model to the attached view. request() sets the loading flags, shows
 * either a loading or a refreshing state, and subscribes. The result goes to onDataReceived; an
 * HTTP 412 goes to onStatisticsHidden, and any other error goes to onStatisticsGetError. The
 * flags, the data cached in the base class and the teammates list are replayed in onViewAttached,
 * so a newly attached view shows the current state. Both subscriptions live in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.viewmodels.GameDataVM;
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
import java.util.Collections;
import java.util.List;

class WotStataPresenter extends BaseStatisticsPresenter<IWotStataView, WotStata> {

    /**
     * Holds the statistics subscription and the teammates subscription; disposing it in onDestroy
     * stops their callbacks once the presenter is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    /**
     * Settings are read once here, and authorized and mine are copied in the constructor, so a
     * later sign-in or sign-out is not seen by this presenter.
     */
    private final ISettings settings = SettingsInstance.get();

    private final String userSlug;
    private final SimpleGameVM game;

    private final boolean authorized;
    /**
     * True when the viewed slug is the signed-in user's slug; it is passed to the
     * hidden-statistics message and to the analytics event.
     */
    private final boolean mine;

    /**
     * Null until a teammates request succeeds; onViewAttached replays it only when non-null, while
     * fireShowTeammates passes it on even when null.
     */
    private List<SimpleUser> teammates;
    /**
     * Set by request() and cleared by each of the three result handlers; isRefreshing,
     * isInitialLoading and swipe availability are all derived from it.
     */
    private boolean loadingNow;
    /**
     * Set only by onStatisticsHidden and cleared by every new request or result, so a reattached
     * view does not show the hidden message during a reload.
     */
    private boolean hiddenStat;

    WotStataPresenter(String slug, SimpleGameVM game) {
        super(slug);

        this.authorized = settings.isUserAuthorized();
        // The slug must be non-null, since equals is called on it.
        this.mine = slug.equals(settings.getSlug());
        this.userSlug = slug;
        this.game = game;

        gamesRepository = Repository.games();
        // Loading starts at construction; a view attached later gets the current state from
        // onViewAttached.
        request();
    }

    /**
     * Case-insensitive linear search that returns the first matching entry's value, so with
     * duplicate keys the earliest one wins; a null list or a missing key gives null.
     */
    private static String optString(List<GameDataVM.Entry> data, String key) {
        if (data == null) {
            return null;
        }
        for (GameDataVM.Entry entry : data) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * A missing key gives 0; text that is not a number makes parseDouble throw, and inside map()
     * that exception reaches the error handler in request().
     */
    private static double optDouble(List<GameDataVM.Entry> data, String key) {
        String str = optString(data, key);
        return str == null ? 0D : Double.parseDouble(str);
    }

    /**
     * The narrowing cast truncates toward zero, e.g. "12.9" gives 12 and "-3.7" gives -3; values
     * beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    private static int optInt(List<GameDataVM.Entry> data, String key) {
        return (int) optDouble(data, key);
    }

    /**
     * Only the text "true", in any case, gives true; a missing key passes null, which parseBoolean
     * treats as false.
     */
    private static boolean optBoolean(List<GameDataVM.Entry> data, String key) {
        return Boolean.parseBoolean(optString(data, key));
    }


    /**
     * Whether this is a refresh depends only on cached data: with data the view shows its refresh
     * indicator, without data a full loading state.
     */
    private void request() {
        loadingNow = true;
        hiddenStat = false;
        boolean refresh = getData() != null;
        if (refresh) {
            callView(v -> v.displayRefreshing(true));
        } else {
            callView(IWotStataView::displayLoading);
        }

        // The analytics transformer sees the raw response, and map then builds the model; any
        // exception thrown while parsing ends in the error lambda below.
        compositeDisposable.add(gamesRepository.getAlternativeStatistics(userSlug, game.getSlug(), true)
                .compose(AmplitudeEvents.logStatsView(mine, game, refresh))
                .map((gameData) -> map(game, gameData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataReceived, (error) -> {
                    // HTTP 412 means the statistics are hidden
                    if (error instanceof ApiDetailedException && HttpURLConnection.HTTP_PRECON_FAILED == ((ApiDetailedException) error).getHttpCode()) {
                        onStatisticsHidden();
                    } else {
                        // All other failures, including parse errors from map, are handled here.
                        onStatisticsGetError(error);
                    }
                }));
    }

    /**
     * loadingNow is cleared before resolving swipe availability so that the check sees the
     * finished state; displayError's flag is true only when nothing has been loaded yet.
     */
    private void onStatisticsGetError(Throwable error) {
        loadingNow = false;
        hiddenStat = false;
        resolveSwipeToRefreshAvailability();

        Throwable finalError = error;
        callView(view -> view.displayRefreshing(false));
        callView(v -> v.displayError(finalError, getData() == null));
    }

    /**
     * Data cached from an earlier success is kept, so swipe-to-refresh stays available after a
     * refresh finds the statistics hidden.
     */
    private void onStatisticsHidden() {
        loadingNow = false;
        hiddenStat = true;
        resolveSwipeToRefreshAvailability();

        callView(view -> view.displayRefreshing(false));
        callView(view -> view.displayStatisticsIsHidden(game.getName(), mine));
    }

    /**
     * Available only with cached data and no load running: during a first load or a refresh it is
     * false, after a success true, and after a failed first load false.
     */
    private void resolveSwipeToRefreshAvailability() {
        boolean available = getData() != null && !loadingNow;
        callView(view -> view.setSwipeRefreshAvailable(available));
    }


    /**
     * Each section is looked up by key in the response; the helpers below accept a null list and
     * then fill zeros and nulls. global_rating comes from the top-level entries, and the mode
     * starts as ALL.
     */
    private WotStata map(SimpleGameVM game, GameDataVM gameData) {
        return new WotStata(game)
                .setPlayer(getPlayer(gameData.getData("player")))
                .setClanStat(getClanStat(gameData.getData("clan_stats")))
                .setGlobalRating(optInt(gameData.getData(), "global_rating"))
                .setMode(WotStatMode.ALL)
                .setAll(getStat(gameData.getData("all")))
                .setClan(getStat(gameData.getData("clan")))
                .setTeam(getStat(gameData.getData("team")))
                .setCompany(getStat(gameData.getData("company")))
                .setHistorical(getStat(gameData.getData("historical")))
                .setRegularTeam(getStat(gameData.getData("regular_team")))
                .setStrongholdDefense(getStat(gameData.getData("stronghold_defense")))
                .setStrongholdSkirmish(getStat(gameData.getData("stronghold_skirmish")))
                .setAchivs(getAchiv(gameData.getData("achivs")))
                .setTanksStats(getTanksStats(gameData.getData("tanks_stats")));

    }

    /**
     * The entries are wrapped in a GameDataVM to reach nested sections; the two maxima are
     * computed from the lists already parsed here.
     */
    private WotStata.TanksStats getTanksStats(List<GameDataVM.Entry> tanksStats) {
        GameDataVM gameDataVM = new GameDataVM(tanksStats);
        List<WotStata.TanksStats.BattlesByType> battlesByTypes = getBattlesByTypes(gameDataVM.getData("battles_by_type"));
        List<WotStata.TanksStats.BattlesByNation> battlesByNations = getBattlesByNations(gameDataVM.getData("battles_by_nation"));

        return new WotStata.TanksStats()
                .setMasteryBadges(getMasteryBadges(gameDataVM.getData("mastery_badges")))
                .setTanks(getTanks(gameDataVM.getData("tanks")))
                .setBattlesByTypes(battlesByTypes)
                .setBattlesByLevel(getBattlesByLevel(gameDataVM.getData("battles_by_level")))
                .setBattlesByNations(battlesByNations)
                .setMasteryBadgesMax(optInt(tanksStats, "mastery_badges_max"))
                .setMaxBattlesByType(getMaxBattlesByType(battlesByTypes))
                .setMaxBattlesByNation(getMaxBattlesByNation(battlesByNations));
    }

    /**
     * Starting at 1 keeps the result positive: an empty list or all-zero battles gives 1, while
     * battles of 40, 250 and 10 give 250.
     */
    private int getMaxBattlesByType(List<WotStata.TanksStats.BattlesByType> battlesByTypes) {
        int maxValue = 1;
        for (WotStata.TanksStats.BattlesByType battle : battlesByTypes) {
            int battles = battle.getBattles();
            if (battles > maxValue) {
                maxValue = battles;
            }
        }
        return maxValue;
    }

    /**
     * Same floor of 1 as getMaxBattlesByType, applied to the per-nation battle counts.
     */
    private int getMaxBattlesByNation(List<WotStata.TanksStats.BattlesByNation> battlesByNations) {
        int maxValue = 1;
        for (WotStata.TanksStats.BattlesByNation battle : battlesByNations) {
            int battles = battle.getBattles();
            if (battles > maxValue) {
                maxValue = battles;
            }
        }
        return maxValue;
    }

    /**
     * Each entry's child entries become one nation record, in response order; a null section gives
     * an empty list.
     */
    private List<WotStata.TanksStats.BattlesByNation> getBattlesByNations(List<GameDataVM.Entry> data) {
        List<WotStata.TanksStats.BattlesByNation> res = new ArrayList<>();
        if (data == null) {
            return res;
        }
        for (GameDataVM.Entry entry : data) {
            res.add(new WotStata.TanksStats.BattlesByNation()
                    .setId(optString(entry.getEntries(), "id"))
                    .setWins(optInt(entry.getEntries(), "wins"))
                    .setBattles(optInt(entry.getEntries(), "battles"))
                    .setNameEn(optString(entry.getEntries(), "name_en"))
                    .setNameRu(optString(entry.getEntries(), "name_ru"))
                    .setWinRatio(optDouble(entry.getEntries(), "win_ratio"))
                    .setSmallIcon(optString(entry.getEntries(), "small_icon"))
                    .setBattlesRate(optDouble(entry.getEntries(), "battles_rate"))
            );
        }
        return res;
    }

    /**
     * Reads the fixed keys "I" to "X"; because matching ignores case, "vi" would also match, and a
     * missing level gives 0.
     */
    private WotStata.TanksStats.BattlesByLevel getBattlesByLevel(List<GameDataVM.Entry> data) {
        return new WotStata.TanksStats.BattlesByLevel()
                .setI(optInt(data, "I"))
                .setII(optInt(data, "II"))
                .setIII(optInt(data, "III"))
                .setIV(optInt(data, "IV"))
                .setV(optInt(data, "V"))
                .setVI(optInt(data, "VI"))
                .setVII(optInt(data, "VII"))
                .setVIII(optInt(data, "VIII"))
                .setIX(optInt(data, "IX"))
                .setX(optInt(data, "X"));
    }

    private List<WotStata.TanksStats.BattlesByType> getBattlesByTypes(List<GameDataVM.Entry> data) {
        List<WotStata.TanksStats.BattlesByType> res = new ArrayList<>();
        if (data == null) {
            return res;
        }
        for (GameDataVM.Entry entry : data) {
            res.add(new WotStata.TanksStats.BattlesByType()
                    .setId(optString(entry.getEntries(), "id"))
                    .setBattles(optInt(entry.getEntries(), "battles"))
                    .setBattlesRate(optDouble(entry.getEntries(), "battles_rate"))
            );

        }
        return res;
    }

    /**
     * Each entry's child entries hold one tank; its nation is a further nested section under
     * "nation", read through a new GameDataVM.
     */
    private List<WotStata.TanksStats.Tank> getTanks(List<GameDataVM.Entry> data) {
        List<WotStata.TanksStats.Tank> res = new ArrayList<>();
        if (data == null) {
            return res;
        }
        for (GameDataVM.Entry entry : data) {
            WotStata.TanksStats.Tank tank = new WotStata.TanksStats.Tank()
                    .setType(optString(entry.getEntries(), "type"))
                    .setWins(optInt(entry.getEntries(), "wins"))
                    .setImage(optString(entry.getEntries(), "image"))
                    .setLevel(optInt(entry.getEntries(), "level"))
                    .setNation(getNation(new GameDataVM(entry.getEntries()).getData("nation")))
                    .setBattles(optInt(entry.getEntries(), "battles"))
                    .setNameEn(optString(entry.getEntries(), "name_en"))
                    .setNameRu(optString(entry.getEntries(), "name_ru"))
                    .setWinRatio(optDouble(entry.getEntries(), "win_ratio"))
                    .setPremium(optBoolean(entry.getEntries(), "is_premium"))
                    .setLevelRoman(optString(entry.getEntries(), "level_roman"))
                    .setMarkMastery(optInt(entry.getEntries(), "mark_of_mastery"));
            res.add(tank);
        }
        return res;
    }

    /**
     * A null or missing nation section yields a Nation whose fields are all null.
     */
    private WotStata.TanksStats.Tank.Nation getNation(List<GameDataVM.Entry> data) {
        return new WotStata.TanksStats.Tank.Nation()
                .setId(optString(data, "id"))
                .setIcon(optString(data, "icon"))
                .setNameEn(optString(data, "name_en"))
                .setNameRu(optString(data, "name_ru"))
                .setSmallIcon(optString(data, "small_icon"));
    }

    /**
     * Missing badge keys give 0 for that badge.
     */
    private WotStata.TanksStats.MasteryBadges getMasteryBadges(List<GameDataVM.Entry> data) {
        return new WotStata.TanksStats.MasteryBadges()
                .setMaster(optInt(data, "master"))
                .setS1(optInt(data, "s1"))
                .setS2(optInt(data, "s2"))
                .setS3(optInt(data, "s3"));
    }

    /**
     * The counters come from the section itself, and the individual items from its nested "achivs"
     * list.
     */
    private WotStata.Achivs getAchiv(List<GameDataVM.Entry> achivs) {
        return new WotStata.Achivs()
                .setTotal(optInt(achivs, "total"))
                .setSpecial(optInt(achivs, "special"))
                .setReceived(optInt(achivs, "received"))
                .setAchivs(getAchivs(new GameDataVM(achivs).getData("achivs")));
    }

    /**
     * Sorted by count, highest first: counts 3, 10 and 1 become 10, 3, 1. Collections.sort is
     * stable, so equal counts keep their response order.
     */
    private List<WotStata.Achivs.Achiv> getAchivs(List<GameDataVM.Entry> data) {
        List<WotStata.Achivs.Achiv> res = new ArrayList<>();
        if (data == null) {
            return res;
        }
        for (GameDataVM.Entry entry : data) {
            res.add(new WotStata.Achivs.Achiv()
                    .setCount(optInt(entry.getEntries(), "count"))
                    .setImage(optString(entry.getEntries(), "image")));
        }
        Collections.sort(res, (o1, o2) -> o2.getCount() - o1.getCount());
        return res;
    }

    /**
     * Role is read from the outer section and the other fields from the nested "clan" section. The
     * emblem is taken from clan, then emblems, then x64, then portal; any exception on that path
     * leaves clanImage null.
     */
    private WotStata.ClanStat getClanStat(List<GameDataVM.Entry> clanStat) {
        String clanImage = null;
        List<GameDataVM.Entry> clan = new GameDataVM(clanStat).getData("clan");
        try {
            clanImage = optString(new GameDataVM(new GameDataVM(clan).getData("emblems")).getData("x64"), "portal");
        } catch (Exception ignored) {
        }
        return new WotStata.ClanStat()
                .setId(optInt(clan, "clan_id"))
                .setTag(optString(clan, "tag"))
                .setName(optString(clan, "name"))
                .setColor(optString(clan, "color"))
                .setMembersCount(optInt(clan, "members_count"))
                .setRole(optString(clanStat, "role"))
                .setClanImage(clanImage);
    }

    /**
     * One set of counters for a single battle mode; ratios, averages and coefficients are kept as
     * doubles, and counts are truncated to int.
     */
    private WotStata.Stat getStat(List<GameDataVM.Entry> data) {
        return new WotStata.Stat()
                .setXp(optInt(data, "xp"))
                .setHits(optInt(data, "hits"))
                .setWins(optInt(data, "wins"))
                .setDraws(optInt(data, "draws"))
                .setFrags(optInt(data, "frags"))
                .setShots(optInt(data, "shots"))
                .setStuns(optInt(data, "stuns"))
                .setLosses(optInt(data, "losses"))
                .setMaxXp(optInt(data, "max_xp"))
                .setBattles(optInt(data, "battles"))
                .setSpotted(optInt(data, "spotted"))
                .setMaxFrags(optInt(data, "max_frags"))
                .setPiercings(optInt(data, "piercings"))
                .setWinRatio(optDouble(data, "win_ratio"))
                .setMaxDamage(optInt(data, "max_damage"))
                .setStunNumber(optInt(data, "stun_number"))
                .setDamageDealt(optInt(data, "damage_dealt"))
                .setBattleAvgXp(optInt(data, "battle_avg_xp"))
                .setHitsPercents(optInt(data, "hits_percents"))
                .setCapturePoints(optInt(data, "capture_points"))
                .setExplosionHits(optInt(data, "explosion_hits"))
                .setTankingFactor(optDouble(data, "tanking_factor"))
                .setDamageReceived(optInt(data, "damage_received"))
                .setAvgDamageDealt(optDouble(data, "avg_damage_dealt"))
                .setSurvivedBattles(optInt(data, "survived_battles"))
                .setFragsCoefficient(optDouble(data, "frags_coefficient"))
                .setAvgDamageBlocked(optDouble(data, "avg_damage_blocked"))
                .setDamageCoefficient(optDouble(data, "damage_coefficient"))
                .setPiercingsReceived(optInt(data, "piercings_received"))
                .setAvgDamageAssisted(optDouble(data, "avg_damage_assisted"))
                .setAvgDamageReceived(optDouble(data, "avg_damage_received"))
                .setDirectHitsReceived(optInt(data, "direct_hits_received"))
                .setStunAssistedDamage(optInt(data, "stun_assisted_damage"))
                .setDroppedCapturePoints(optInt(data, "dropped_capture_points"))
                .setExplosionHitsReceived(optInt(data, "explosion_hits_received"))
                .setAvgDamageAssistedRadio(optDouble(data, "avg_damage_assisted_radio"))
                .setAvgDamageAssistedTrack(optDouble(data, "avg_damage_assisted_track"))
                .setNoDamageDirectHitsReceived(optInt(data, "no_damage_direct_hits_received"));
    }

    /**
     * The key "Region" is capitalised, but the case-insensitive lookup also matches "region".
     */
    private WotStata.Player getPlayer(List<GameDataVM.Entry> player) {
        return new WotStata.Player()
                .setRegion(optString(player, "Region"))
                .setNickname(optString(player, "nickname"))
                .setGlobalRating(optInt(player, "global_rating"))
                .setClanId(optInt(player, "clan_id"))
                .setLastBattleDate(optString(player, "last_battle_date"))
                .setLastBattleTime(optString(player, "last_battle_time"));
    }

    /**
     * The model is stored before the flags are cleared. Swipe availability is resolved last, so it
     * sees data and no load and becomes true.
     */
    private void onDataReceived(WotStata stata) {
        setData(stata);
        loadingNow = false;
        hiddenStat = false;

        callView(v -> {
            v.displayData(stata);
            v.displayRefreshing(false);
        });

        // Teammates are requested with the signed-in user's slug and the viewed user's slug as a
        // one-element array, and only for an authorized user.
        if (authorized) {
            compositeDisposable.add(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, (error) -> callView(v -> v.displayError(error, stata == null))));
        }

        resolveSwipeToRefreshAvailability();
    }


    /**
     * Stored so that onViewAttached can replay it to a view attached later.
     */
    private void onTeammatesReceived(List<SimpleUser> users) {
        teammates = users;
        callView(v -> v.displayTeammates(teammates));
    }

    /**
     * Replays the state in order: loading only when there is no data yet, then data, then the
     * hidden message, then teammates. After a refresh finds the statistics hidden, both the old
     * data and the message are shown.
     */
    @Override
    protected void onViewAttached(IWotStataView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (isInitialLoading()) {
            view.displayLoading();
        }

        if (getData() != null) {
            view.displayData(getData());
        }

        if (hiddenStat) {
            view.displayStatisticsIsHidden(game.getName(), mine);
        }

        if (teammates != null) {
            view.displayTeammates(teammates);
        }

        resolveSwipeToRefreshAvailability();
    }

    @Override
    protected void onViewResumed(IWotStataView view) {
        super.onViewResumed(view);
        // The refresh indicator is shown only when a load is running over cached data.
        view.displayRefreshing(isRefreshing());
    }

    /**
     * A load running while data is already cached.
     */
    private boolean isRefreshing() {
        return getData() != null && loadingNow;
    }

    /**
     * A load running while no data exists yet.
     */
    private boolean isInitialLoading() {
        return getData() == null && loadingNow;
    }

    @Override
    protected boolean isStatisticsLoading() {
        // Lets the base class see whether any load is in progress.
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed after super.onDestroy(), so pending results are dropped rather than delivered.
        compositeDisposable.dispose();
    }


    /**
     * Retry and forced refresh both rerun request(), which chooses loading or refreshing from the
     * cached data.
     */
    public void fireTryAgainAfterErrorClick() {
        request();
    }

    public void fireForceRefresh() {
        request();
    }

    /**
     * Logs the analytics event first, then passes the current teammates to the view, which is null
     * if they were never loaded.
     */
    public void fireShowTeammates() {
        AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
        callView(v -> v.showTeammates(teammates));
    }

}

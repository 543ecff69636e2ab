/*
 * Declares the game data contract: a user's linked games, statistics and reports for each title,
 * teammates and matching, preloaded stats, and platform relinking state. Nearly every method
 * returns an RxJava type, so the work runs when subscribed. Single methods emit one value or an
 * error, while the Observable and Flowable methods are streams of changes. Several methods take an
 * int mode, and the seven MODE_ constants give the values 0 to 6.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.UserGames;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.content.response.PostCreateResponse;
import com.evnonia.plink.content.viewmodels.Division2StatVM;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.repository.db.UserGameEntity;
import com.evnonia.plink.screens.stata.apex.report.ApexReport;
import com.evnonia.plink.screens.stata.codmw.CoDMWStatistics;
import com.evnonia.plink.screens.stata.codmw.match.WarzoneMatchDetails;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.screens.stata.dota.match.DotaChatMessage;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.screens.stata.fortnite.report.FortniteReport;
import com.evnonia.plink.screens.stata.halo.HaloStats;
import com.evnonia.plink.screens.stata.lol.LolStats;
import com.evnonia.plink.screens.stata.multiversus.MultiversusStats;
import com.evnonia.plink.screens.stata.r6.R6Stats;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStats;
import com.evnonia.plink.screens.stata.rocket.report.RocketReport;
import com.evnonia.plink.screens.stata.tft.TftStatistics;
import com.evnonia.plink.screens.stata.universal.AchievementsList;
import com.evnonia.plink.screens.stata.valorant.ValorantStats;
import com.evnonia.plink.services.push.SignupStatsDto;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IGamesRepository extends PlinkComponent {

    /**
     * These values run from 0 to 6 and differ from IPostsRepository's constants of the same names.
     * MODE_ANY is 0 here but 1 there, and MODE_CACHED_THEN_ACTUAL is 2 here but 3 there, so take
     * the constant from the interface whose method is being called.
     */
    int MODE_ANY = 0;
    int MODE_CACHED = 1;
    int MODE_CACHED_THEN_ACTUAL = 2;
    int MODE_ACTUAL = 3;
    int MODE_ACTUAL_NO_CACHING = 4;
    int MODE_ANY_NO_CACHING = 5;
    int MODE_ACTUAL_FORCE_UPDATE = 6;

    Observable<UserGameVM> observeGameChanges();

    /**
     * Returns a Completable, so the caller learns only success or failure, and one slug applies to
     * the whole collection of entities.
     */
    Completable put(String slug, Collection<UserGameEntity> games);

    <T> Single<T> getPreloadedGameStats(PrioritizeGameWrapper key);

    /**
     * Pairs with getPreloadedGameStats, whose type parameter T is chosen by the caller and is not
     * tied to the key in the signature. The caller must therefore ask for the stats type that
     * matches the game in the PrioritizeGameWrapper.
     */
    Observable<PrioritizeGameWrapper> observePrelodedGameStatsAdding();

    /**
     * Returns a plain List rather than an Rx type, so this call is synchronous.
     */
    List<PrioritizeGameWrapper> getPreloadedStatsGames(boolean stickersOnly);

    /**
     * This overload selects by owner slug, platforms and mode and yields view models. The
     * uniqueIds overload yields raw UserGameEntity bundles instead.
     */
    Single<IBundle<UserGameVM>> getAllFull(String slug, Set<String> platforms, int mode);

    Single<IBundle<UserGameEntity>> getAllFull(Set<String> uniqueIds);

    Single<List<UserGameVM>> getOtherGames();

    /**
     * getOwnedOne finds a game by slug plus game name, while getOwnedOneSingle finds it by one
     * unique game id. Both take a mode.
     */
    Single<UserGameVM> getOwnedOne(String slug, String game, int mode);

    Single<UserGameVM> getOwnedOneSingle(String uniqueGame, int mode);

    /**
     * The per-title getters take userSlug and then gameSlug, but the report methods and
     * compareStats take gameSlug first. So getApexStatistics(u, g) and getApexReport(g, u, 7) use
     * the same two strings in opposite positions.
     */
    Single<ApexStats> getApexStatistics(String userSlug, String gameSlug);

    /**
     * days is a boxed Integer, so null can be passed here and in the Rocket and Fortnite report
     * calls. getLadder takes a plain int mode.
     */
    Single<ApexReport> getApexReport(String gameSlug, String userSlug, Integer days);

    Single<DotaStata> getDotaStatistics(String userSlug, String gameSlug);

    Single<LolStats> getLolStats(String userSlug, String gameSlug);

    Single<RocketLeagueStats> getRocketLeagueStats(String userSlug, String gameSlug);

    Single<RocketReport> getRocketReport(String gameSlug, String userSlug, Integer days);

    Single<OverwatchStats> getOverwatchStat(String userSlug, String gameSlug);

    Single<HaloStats> getHaloStats(String userSlug, String gameSlug);

    Single<FortniteStats> getFortniteStats(String userSlug, String gameSlug);

    Single<FortniteReport> getFortniteReport(String gameSlug, String userSlug, Integer days);

    Single<ValorantStats> getValorantStats(String userSlug, String gameSlug);

    /**
     * The result carries a total count alongside the games, and withSlugs is the only input
     * besides the slug.
     */
    Single<DataWithTotalCount<UserGameVM>> getCommonGames(String slug, boolean withSlugs);

    Single<AchievementsList> getGameAchievements(String slug, String game, boolean onlyUnlocked, int limit);

    /**
     * matchingEnabled is a boxed Boolean, so it has three states including null.
     */
    Single<UserGames> getUserGames(String userSlug, int mode, Boolean matchingEnabled, Set<String> gameSlugs);

    /**
     * subscribeGame takes a game and a platform id, but unsubscribeGame takes only a uniqueId, so
     * the two calls do not share argument shapes.
     */
    Completable subscribeGame(String game, String platformId, boolean showInNames);

    Completable unsubscribeGame(String uniqueId);

    Completable handleAccountDeleting(String platformId, String casualId);

    Single<Integer> getSwipeCount(String slug, int streakType);

    Single<UserGameData> getUserGameData(String userSlug, String gameSlug);

    /**
     * Both overloads end in String varargs and are told apart by the third argument.
     * getTeammates(s, g, true) resolves here and yields Contact values. getTeammates(s, g) and
     * getTeammates(s, g, "p") resolve to the next overload, with an empty or one-element
     * extraPlatformIds, and yield SimpleUser values.
     */
    Single<List<Contact>> getTeammates(String slug, String uin, boolean hasToBeFriends, String... platformIds);

    Single<List<SimpleUser>> getTeammates(String slug, String uniqueGame, String... extraPlatformIds);

    Single<List<TeammateCandidate>> findTeammates(List<String> uniqueGames);

    Single<GameDataVM> getAlternativeStatistics(String userSlug, String gameSlug, boolean previewOnly);

    Single<Ladder> getLadder(String gameSlug, int mode);

    Single<UserGameVM> syncUserGame(String uniqueGame);

    Single<CoDMWStatistics> getCoDMWStatistics(String userSlug, String gameSlug);

    Single<GenshinStatistics> getGenshinStatistics(String userSlug, String gameSlug);

    Single<R6Stats> getR6Stats(String userSlug, String gameSlug);

    Single<TftStatistics> getTftStatistics(String userSlug, String gameSlug);

    Single<MultiversusStats> getMultiversusStats(String userSlug, String gameSlug);

    Single<WildRiftStatistics> getWildRiftStatistics(String userSlug, String gameSlug);

    Completable fakeStartPlayingGamePush();

    Completable changeBloodhuntUsername(String slug, String uin, boolean primary);

    Completable changeBrawlhallaId(String slug, String brawlhallaId);

    Single<PostCreateResponse> shareMatchInfo(String platform, String slug, String caption, String uniqueGame, String token);

    /**
     * Returns void, so, like clearTroubles, fireStatsReceived and handlePlatformLinkingChanged, it
     * gives the caller no Rx completion or error signal.
     */
    void fireParentalControlResolved(GameSystem system);

    Completable setGameMatchingEnabled(String postSlug, String platform, boolean enabled);

    Observable<Integer> observeMatchingDisabledCount();

    void clearTroubles();

    Observable<Set<TroubledPlatform>> getRequireRelinkingPlatforms();

    /**
     * Returns a Flowable rather than a Single, so one subscription can receive several GameDataVM
     * values for the same game.
     */
    Flowable<GameDataVM> getStatistics(String slug, String gameId, int mode);

    /**
     * Here and in getActualUserGamesByPlatform the paging arguments come as limit then offset, but
     * getPostGames takes offset then limit. getContactsWithGame(s, g, 20, 40, q) passes 20 as the
     * limit and 40 as the offset.
     */
    Single<EndlessData<User>> getContactsWithGame(String slug, String gameId, int limit, int offset, String query);

    void fireStatsReceived(SignupStatsDto dto);

    Single<List<UserGameVM>> findUserHubGames(String slug, Hub hub, boolean fast);

    void handlePlatformLinkingChanged(String platformId);

    Single<EndlessData<SimpleGameVM>> getPostGames(String slug, int offset, int limit);

    Single<List<StatisticsPreview>> getCachedStatsPreview(String slug);

    Single<List<StatisticsPreview>> getActualStatisticsPreview(String slug);

    Observable<StatisticsPreview> observeStatsPreviewAdding();

    /**
     * Seven positional arguments, including two adjacent int values and two adjacent booleans, so
     * a swapped argument still compiles.
     */
    Single<EndlessData<UserGameVM>> getActualUserGamesByPlatform(
            String slug,
            String status,
            int limit,
            int offset,
            int mode,
            boolean includeOwned,
            boolean includeUserOwned
    );

    Single<List<DotaChatMessage>> getDotaMessages(String uuid);

    Single<WarzoneMatchDetails> getWarzoneMatch(String userSlug, String gameSlug, String matchId);

    Single<Division2StatVM> getDivision2Stat(String userSlug, String gameSlug);

    Single<ComparedStats> compareStats(String gameSlug, String userSlug);

    Flowable<Set<String>> getClosedStatistics();

}

/*
 * Implements the games repository on top of PlinkService and the local IGameStorage. It fetches a
 * user's games, ladders, per-game statistics and reports, maps DTOs to entities and view models,
 * and writes selected results back to storage before emitting them. Many reads take a mode that
 * picks the local store, the network, or stored data followed by fresh data. A Troubles snapshot
 * is loaded lazily from the troubled-accounts endpoint and tracks games with closed statistics and
 * platforms that need relinking, parental approval or an upgrade. Statistics loads and linking
 * events remove entries from that snapshot and push the updated sets through publishers. Further
 * publishers broadcast changed games, the matching-disabled counter and new statistics previews,
 * and an in-memory LRU cache keeps recent ladders.
 */
package com.evnonia.plink.repository;

import android.util.LruCache;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.api.ApiUtils;
import com.evnonia.plink.api.Pager;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.api.model.LadderOverviewDto;
import com.evnonia.plink.api.model.LadderTopDto;
import com.evnonia.plink.api.model.OwnedGamePatchRequest;
import com.evnonia.plink.api.model.SubscribeGameRequest;
import com.evnonia.plink.api.model.TftStatisticsDto;
import com.evnonia.plink.api.model.TroubledAccountsResponse;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.CoDMWStatisticsDto;
import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.Division2StatDto;
import com.evnonia.plink.content.DotaChatMessageDto;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.LadderTop;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.UnlocableAchievement;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.content.UserGames;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.content.request.PostContentRequest;
import com.evnonia.plink.content.request.PostCreateRequest;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.PostCreateResponse;
import com.evnonia.plink.content.viewmodels.Division2StatVM;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.Dto2EntityMapper;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.db.Entity2VMMapper;
import com.evnonia.plink.repository.db.GameStatisticsEntity;
import com.evnonia.plink.repository.db.HashMapBundle;
import com.evnonia.plink.repository.db.IBundle;
import com.evnonia.plink.repository.db.IGameStorage;
import com.evnonia.plink.repository.db.MapF1;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.StatsPreviewEntity;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.repository.db.UserGameEntity;
import com.evnonia.plink.repository.mapper.DotaStatsMapper;
import com.evnonia.plink.screens.stata.apex.report.ApexReport;
import com.evnonia.plink.screens.stata.codmw.CoDMWMatch;
import com.evnonia.plink.screens.stata.codmw.CoDMWMode;
import com.evnonia.plink.screens.stata.codmw.CoDMWProfileStats;
import com.evnonia.plink.screens.stata.codmw.CoDMWStatistics;
import com.evnonia.plink.screens.stata.codmw.CoDMWWeapon;
import com.evnonia.plink.screens.stata.codmw.KDA;
import com.evnonia.plink.screens.stata.codmw.MatchesDynamics;
import com.evnonia.plink.screens.stata.codmw.Warzone;
import com.evnonia.plink.screens.stata.codmw.WeaponClass;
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
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GamesRepository implements IGamesRepository {
    /**
     * Emits each user game that is synced or whose matching flag changes. As a PublishSubject it
     * replays nothing, so only subscribers already attached see an item.
     */
    private final PublishSubject<UserGameVM> userGamePublisher = PublishSubject.create();
    /**
     * Carries the new matching-disabled games count after each setGameMatchingEnabled call; the
     * same value is written to settings just before it is emitted.
     */
    private final PublishSubject<Integer> matchingDisabledCountPublisher = PublishSubject.create();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Pushes the set of game slugs whose statistics are closed, both after a troubles refresh and
     * after a game is removed from that set. Consumers read it through onBackpressureBuffer,
     * because a PublishProcessor signals an error to a subscriber that has not requested items.
     */
    private final PublishProcessor<Set<String>> closedStatisticsPublisher =
            PublishProcessor.create();
    /**
     * Pushes the troubled-platform set only when a linking or parental-control event removes an
     * entry; the troubles refresh itself stores platforms without emitting them here.
     */
    private final PublishSubject<Set<TroubledPlatform>> troubledPublisher =
            PublishSubject.create();
    /**
     * Ladders keyed by game slug. Android LruCache counts each entry as one unit by default, so at
     * most 20 games are kept and the least recently used one is evicted. The key does not include
     * the user, so an entry is whatever ladder was last fetched for that game.
     */
    private final LruCache<String, Ladder> ladderLruCache = new LruCache<>(20);
    private final IGameStorage gamesCache;
    private final PlinkService service;
    /**
     * Built from the same service in the constructor. It collects games whose statistics arrive
     * through fireStatsReceived and is cleared once an account's games are deleted.
     */
    private final PreloadedStats preloadedStats;
    /**
     * Receives previews created in fireStatsReceived; they are emitted before the matching
     * background save has finished.
     */
    private final PublishSubject<StatisticsPreview> statsPreviewSubject = PublishSubject.create();
    private final ISettings settings;
    /**
     * Guards the troubles refresh so that at most one actualizeHiddenStatistics call is in flight.
     * compareAndSet sets it, and it is reset when the refresh completes.
     */
    private final AtomicBoolean troublesActualizing = new AtomicBoolean();
    /**
     * Snapshot from the last successful troubles refresh. It is null before the first refresh and
     * after clearTroubles. Readers copy it into a local first, since clearTroubles can null the
     * field between a check and its use.
     */
    @SuppressWarnings("RedundantFieldInitialization")
    private Troubles troubles = null;

    /**
     * Package-private, so instances are created from within this package. It stores the
     * collaborators and builds PreloadedStats from the service.
     */
    GamesRepository(IGameStorage gamesCache, PlinkService service, ISettings settings) {
        this.gamesCache = gamesCache;
        this.service = service;
        this.settings = settings;
        this.preloadedStats = new PreloadedStats(service);
    }

    /**
     * Reads the previews saved for the user from gamesCache only, without calling the service, and
     * maps each entity to a view model.
     */
    @Override
    public Single<List<StatisticsPreview>> getCachedStatsPreview(String username) {
        return gamesCache.getStatsPreview(username)
                .map(entities -> MapUtil.mapAll(entities, Entity2VMMapper::map));
    }

    /**
     * Sends 1 as the unlocked-only flag, or null when all achievements are wanted. The comparator
     * compares a2 to a1, and false sorts before true in Boolean.compare, so the reversed order
     * puts unlocked achievements first. Collections.sort is stable, so server order is kept inside
     * each group. The total and unlocked counts come from the response, not from the list size.
     */
    @Override
    public Single<AchievementsList> getGameAchievements(String userSlug, String gameSlug,
                                                        boolean unlockedOnly, int limit) {
        return service.getGameAchievements(userSlug, gameSlug,
                unlockedOnly ? 1 : null, limit)
                .map(response -> {
                    List<UnlocableAchievement> achivs = MapUtil.mapAll(response.results,
                            dto -> new UnlocableAchievement(
                                    Dto2VMMapper.dto2vm(dto.achievement))
                                    .setUnlocked(dto.unlocked));
                    Collections.sort(achivs, (a1, a2) ->
                            Boolean.compare(a2.isUnlocked(), a1.isUnlocked()));
                    return new AchievementsList(achivs)
                            .setTotal(response.totalAchivs)
                            .setUnlocked(response.unlocked);
                });
    }

    /**
     * The three report getters forward straight to the service with no mapping, caching or
     * troubles bookkeeping; days is passed as given, null included.
     */
    @Override
    public Single<ApexReport> getApexReport(String gameSlug, String userSlug, Integer days) {
        return service.getApexStatsReport(gameSlug, userSlug, days);
    }

    @Override
    public Single<RocketReport> getRocketReport(String gameSlug, String userSlug, Integer days) {
        return service.getRocketStatsReport(gameSlug, userSlug, days);
    }

    @Override
    public Single<FortniteReport> getFortniteReport(String gameSlug, String userSlug, Integer days) {
        return service.getFortniteStatsReport(gameSlug, userSlug, days);
    }

    /**
     * Builds a ladder from four zipped requests. Each request is subscribed on the io scheduler,
     * so they run in parallel, and zip emits only when all four succeed. Any failure other than
     * the handled 404 therefore fails the whole ladder. A successful result replaces the cache
     * entry for the game. A mode other than MODE_ANY or MODE_ACTUAL throws at call time, before
     * any Single is returned.
     */
    @Override
    public Single<Ladder> getLadder(String gameSlug, int mode) {
        Single<Ladder> actualSingle = Single.zip(
                service.getLadderOverview(gameSlug).subscribeOn(Schedulers.io()),
                service.getLadderFriends(gameSlug).subscribeOn(Schedulers.io()),
                service.getLadderTop(gameSlug, 30).subscribeOn(Schedulers.io()),
                service.getLadderMe(gameSlug).map(Optional::wrap)
                        .onErrorResumeNext(err -> {
                            // A 404 for the user's own ladder entry means they have no ranking
                            // row. It becomes an empty Optional, so the zip still succeeds and me
                            // is set to null; other errors pass through unchanged.
                            if (err instanceof ApiException
                                    && ((ApiException) err).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                                return Single.just(Optional.empty());
                            }
                            return Single.error(err);
                        }).subscribeOn(Schedulers.io()),
                (overview, friends, top, me) -> {
                    // tiers keeps the server order for display, while tiersMap indexes the same
                    // objects by id so each ladder row can look up its tier.
                    List<LadderTier> tiers = new ArrayList<>();
                    Map<String, LadderTier> tiersMap = new HashMap<>();
                    for (LadderOverviewDto.Tier apiTier : overview.tiers) {
                        LadderTier tier = new LadderTier(apiTier.position, apiTier.name)
                                .setTitle(apiTier.title)
                                .setIcon(apiTier.icon)
                                .setUsersCount(apiTier.usersCount)
                                .setUpperBound(apiTier.upperBound)
                                .setLowerBound(apiTier.lowerBound);
                        tiers.add(tier);
                        tiersMap.put(tier.getId(), tier);
                    }
                    // availablePlatforms starts as the ladder's platforms and loses every platform
                    // the user already has an account on. Example: platforms [a, b] and one
                    // account on a give available [b] and alreadyLinked [a]. List.remove drops one
                    // occurrence per call, and two accounts on the same platform add it to
                    // alreadyLinked twice. A null platform list gives two empty lists.
                    List<String> availablePlatforms;
                    if (overview.platforms != null) {
                        availablePlatforms = new ArrayList<>(overview.platforms);
                    } else {
                        availablePlatforms = new ArrayList<>(0);
                    }
                    List<String> alreadyLinkedPlatforms = new ArrayList<>(1);
                    for (Account account : settings.getAccounts()) {
                        availablePlatforms.remove(account.getPlatform());
                        if (overview.platforms != null
                                && overview.platforms.contains(account.getPlatform())) {
                            alreadyLinkedPlatforms.add(account.getPlatform());
                        }
                    }
                    // Friends, top and me rows all point at the same LadderTier objects through
                    // tiersMap, so they share tier data with the tiers list.
                    return new Ladder(gameSlug, overview.scoreTitle)
                            .setAvailablePlatforms(availablePlatforms)
                            .setAlreadyLinkedPlatforms(alreadyLinkedPlatforms)
                            .setMe(me.isEmpty() ? null : mapLadderTop(me.get(), tiersMap))
                            .setFriends(MapUtil.mapAll(friends, f -> mapLadderTop(f, tiersMap)))
                            .setTop(MapUtil.mapAll(top, t -> mapLadderTop(t, tiersMap)))
                            .setTiers(tiers);
                }
        ).doAfterSuccess(ladder -> ladderLruCache.put(gameSlug, ladder));
        // Wrapping the cache in Single.just and reading it inside map defers the lookup to
        // subscription time, so a ladder stored after this method returns is still found.
        Single<Optional<Ladder>> cachedSingle = Single.just(ladderLruCache)
                .map(c -> Optional.wrap(c.get(gameSlug)));
        //noinspection SwitchIntDef
        switch (mode) {
            // MODE_ANY returns a cached ladder with no request at all. Only on a miss does it
            // subscribe to the network chain, which then fills the cache.
            case MODE_ANY:
                return cachedSingle.flatMap(cached ->
                        cached.nonEmpty() ? Single.just(cached.get()) : actualSingle);
            // MODE_ACTUAL always hits the network and overwrites the cached ladder for the game.
            case MODE_ACTUAL:
                return actualSingle;
            default:
                throw new IllegalStateException("Unsupported mode");
        }
    }

    /**
     * Maps one ladder row and resolves its tier by id. The next tier is the one whose position is
     * one lower: a row in the tier at position 3 gets the tier at position 2. Position 0, a
     * negative position or an unknown tier id leaves nextTier null. A gap, where no tier has the
     * lower position, also leaves it null. The search is a linear scan over all tiers.
     */
    private static LadderTop mapLadderTop(LadderTopDto dto, Map<String, LadderTier> tiersMap) {
        SimpleUser user = Dto2VMMapper.dto2vm(dto.user);
        LadderTier tier = tiersMap.get(dto.tier);
        LadderTier nextTier;
        if (tier != null && tier.getPosition() > 0) {
            int nextTierPosition = tier.getPosition() - 1;
            nextTier = null;
            for (LadderTier t : tiersMap.values()) {
                if (t.getPosition() == nextTierPosition) {
                    nextTier = t;
                    break;
                }
            }
        } else {
            nextTier = null;
        }
        return new LadderTop(user, tier)
                .setScore(dto.score)
                .setPosition(dto.position)
                .setNextTier(nextTier);
    }

    @Override
    public Single<WarzoneMatchDetails> getWarzoneMatch(String userSlug, String gameSlug,
                                                       String matchId) {
        return service.getWarzoneMatch(userSlug, gameSlug, matchId);
    }

    @Override
    public Completable fakeStartPlayingGamePush() {
        return service.fakeStartPlayingGamePush();
    }

    @Override
    public Single<Integer> getSwipeCount(String slug, int swipeCountHubId) {
        return gamesCache.getSwipeCount(slug, swipeCountHubId);
    }

    /**
     * Maps the user game stats field by field. playtime30 is dereferenced without a null check, so
     * the response must carry it.
     */
    @Override
    public Single<UserGameData> getUserGameData(String userSlug, String gameSlug) {
        return service.getPlinkUserGameStats(userSlug, gameSlug)
                .map(dto -> new UserGameData(Dto2VMMapper.dto2vm(dto.user),
                        Dto2VMMapper.dto2vm(dto.game))
                        .setNew(dto.isNew)
                        .setPlaytime30(new UserGameData.Playtime(dto.playtime30.hours,
                                dto.playtime30.duration))
                        .setLastPlayed(dto.lastPlayed)
                        .setTotalPlaytime((long) dto.totalPlaytime)
                        .setActivityScore(dto.activityScore)
                );
    }

    /**
     * Live stream of previews added through fireStatsReceived; nothing is replayed to late
     * subscribers.
     */
    @Override
    public Observable<StatisticsPreview> observeStatsPreviewAdding() {
        return statsPreviewSubject;
    }

    /**
     * Maps each DTO to an entity once and derives the view models from those entities, so stored
     * and returned data match. The entities are saved for the user, and the view models are
     * emitted only after the save completes. A failed save fails the whole Single even though the
     * data was fetched.
     */
    @Override
    public Single<List<StatisticsPreview>> getActualStatisticsPreview(String username) {
        return service.getStatisticsPreview(username)
                .flatMap(apiStat -> {
                    List<StatsPreviewEntity> entities =
                            MapUtil.mapAll(apiStat.getResults(), Dto2EntityMapper::map);
                    List<StatisticsPreview> previews =
                            MapUtil.mapAll(entities, Entity2VMMapper::map);
                    return gamesCache.saveStatsPreview(username, entities, false)
                            .andThen(Single.just(previews));
                });
    }

    /**
     * Loads full game entities for the slugs and adds a placeholder entity named Deleted for each
     * slug that storage lacks, so the bundle has an entry for every requested slug. getMissing is
     * computed once before the loop, so inserting placeholders does not change it.
     */
    @Override
    public Single<IBundle<UserGameEntity>> getAllFull(Set<String> slugs) {
        return gamesCache.findAllFull(slugs)
                .flatMap(entities -> {
                    Set<String> missing = entities.getMissing(slugs);
                    if (OtherUtils.nonEmpty(missing)) {
                        for (String s : missing) {
                            UserGameEntity deleted = new UserGameEntity(s).setName("Deleted");
                            entities.put(deleted);
                        }
                    }
                    return Single.just(entities);
                });
    }

    /**
     * Fetches the user's games for the slugs in chunks and converts each DTO to an entity, then
     * derives the view model from that entity. When savingEnabled is set, the entities are stored
     * before emitting. Slugs the server does not return are simply absent from the bundle.
     */
    private Single<IBundle<UserGameVM>> getActualOwnedGamesBySlugs(
            String userSlug, Set<String> slugs, boolean savingEnabled) {
        return getOwnedGameDtos(userSlug, slugs)
                .flatMap(userGames -> {
                    int size = userGames.size();
                    List<UserGameEntity> entities = new ArrayList<>(size);
                    IBundle<UserGameVM> bundle = new HashMapBundle<>(slugs.size());
                    for (UserGameDto userGame : userGames) {
                        UserGameEntity entity = Dto2EntityMapper.dto2entity(userGame);
                        entities.add(entity);
                        bundle.put(Entity2VMMapper.entity2vm(entity));
                    }
                    if (savingEnabled) {
                        return gamesCache.putUserGames(userSlug, entities, false, null)
                                .andThen(Single.just(bundle));
                    }
                    return Single.just(bundle);
                });
    }

    /**
     * Delegates to getAllFull with a one-slug set and the same mode, then turns a missing game
     * into a NotFoundException error instead of a null value.
     */
    @Override
    public Single<UserGameVM> getOwnedOne(String userSlug, String gameSlug, int mode) {
        return getAllFull(userSlug, Collections.singleton(gameSlug), mode).flatMap(all -> {
            UserGameVM vm = all.find(gameSlug);
            if (vm != null) {
                return Single.just(vm);
            }
            return Single.error(new NotFoundException());
        });
    }

    /**
     * The ANY modes answer from storage when every requested slug is stored. The ACTUAL modes
     * always go to the network. The NO_CACHING variants skip writing fetched games back; the mode
     * == MODE_ANY and mode == MODE_ACTUAL arguments carry that choice. Any other mode throws at
     * call time.
     */
    @Override
    public Single<IBundle<UserGameVM>> getAllFull(String userSlug, Set<String> slugs, int mode) {
        //noinspection SwitchIntDef
        switch (mode) {
            case MODE_ANY:
            case MODE_ANY_NO_CACHING: {
                return gamesCache.findAllFull(slugs)
                        .map(bundle -> bundle.map(Entity2VMMapper::entity2vm))
                        .flatMap(bundle -> {
                            if (bundle.getMissing(slugs).isEmpty()) {
                                return Single.just(bundle);
                            }
                            // If even one slug is missing, all requested slugs are fetched again,
                            // not only the missing ones. The stored and fetched bundles are then
                            // combined into one HashMapBundle.
                            return getActualOwnedGamesBySlugs(userSlug, slugs,
                                    mode == MODE_ANY)
                                    .map(remote ->
                                            new HashMapBundle<>(Arrays.asList(bundle, remote)));
                        });
            }
            case MODE_ACTUAL:
            case MODE_ACTUAL_NO_CACHING:
                return getActualOwnedGamesBySlugs(userSlug, slugs,
                        mode == MODE_ACTUAL);
            default:
                throw new IllegalStateException("Unsupported mode: " + mode);
        }
    }

    /**
     * Service hubs are answered from the server settings' post-creation games, keeping those whose
     * slug is in the hub, with no storage read or write. Other hubs read stored games first. A
     * non-empty result, even a partial one, is returned directly, and so is any result in fast
     * mode, which can therefore be an empty list. Only an empty stored result with fast off
     * reaches the network, and that result is saved before being returned.
     */
    @Override
    public Single<List<UserGameVM>> findUserHubGames(String username, Hub hub, boolean fast) {
        Collection<String> slugs = hub.getGames();
        if (hub.isService()) {
            return service.getSettings()
                    .map(Settings::getPostCreationGames)
                    .map(games -> {
                        List<UserGameEntity> list = new ArrayList<>(slugs.size());
                        for (UserGameDto game : games) {
                            if (slugs.contains(game.slug)) {
                                list.add(Dto2EntityMapper.dto2entity(game));
                            }
                        }
                        return MapUtil.mapAll(list, Entity2VMMapper::entity2vm);
                    });
        }
        return gamesCache.findAllForUser(username, new HashSet<>(slugs))
                .flatMap(bundle -> {
                    if (bundle.count() > 0 || fast) {
                        return Single.just(MapUtil.mapAll(bundle.toList(), Entity2VMMapper::entity2vm));
                    }
                    // One page whose size equals the slug count is requested, so every hub game
                    // fits on page 1; no chunking is applied here, unlike getOwnedGameDtos.
                    String joinedSlugs = StringUtils.joinStrings(slugs, ",");
                    return service.getOwnedUserGames(
                            username, 1, slugs.size(), null,
                            null, null, null, joinedSlugs
                    )
                            .flatMap(game -> {
                                List<UserGameEntity> entities = MapUtil.mapAll(game.getResults(), Dto2EntityMapper::dto2entity);
                                List<UserGameVM> vms = MapUtil.mapAll(entities, Entity2VMMapper::entity2vm);
                                return gamesCache.putUserGames(username, entities, false, null)
                                        .andThen(Single.just(vms));
                            });
                });
    }

    /**
     * Each parameter's outcome: equal values, including both null, are a tie. Otherwise
     * isMyValueBigger decides, giving a win when true and a loss when false, and a null flag is
     * also a tie. Example: 10 against 7 with the flag true is a win, while 5 against 5 is a tie
     * whatever the flag says.
     */
    @Override
    public Single<ComparedStats> compareStats(String gameSlug, String userSlug) {
        return service.compareStats(gameSlug, userSlug)
                .map(remote ->
                        new ComparedStats(
                                Dto2VMMapper.dto2vm(remote.myUser),
                                Dto2VMMapper.dto2vm(remote.otherUser),
                                MapUtil.mapAll(remote.stats, value ->
                                        new ComparedStats.Value(value.parameterName,
                                                value.myValue,
                                                value.otherValue,
                                                Objects.equals(value.myValue, value.otherValue)
                                                        ? ComparedStats.Result.tie
                                                        : value.isMyValueBigger != null
                                                        ? (value.isMyValueBigger
                                                        ? ComparedStats.Result.win
                                                        : ComparedStats.Result.loss)
                                                        : ComparedStats.Result.tie)))
                );
    }

    /**
     * Splits the slugs with OtherUtils.split using 30 and sends one request per chunk. Each
     * request asks for page 1 with a page size equal to the chunk size, so the whole chunk fits in
     * one page. toList waits for every chunk, and any failed request fails the whole result.
     * flatMap gives no ordering promise across chunks, so the flattened list is not ordered by
     * chunk.
     */
    private Single<List<UserGameDto>> getOwnedGameDtos(String username, Set<String> slugs) {
        return Observable.fromIterable(OtherUtils.split(30, slugs))
                .flatMap(chunk -> {
                    String joinedSlugs = StringUtils.join(chunk, ",");
                    return service.getOwnedUserGames(
                            username, 1, chunk.size(), null,
                            null, null, null, joinedSlugs
                    )
                            .map(BasePageResponse::getResults)
                            .toObservable();
                })
                .toList()
                .map(parts -> {
                    List<UserGameDto> result = new ArrayList<>();
                    for (List<UserGameDto> part : parts) {
                        result.addAll(part);
                    }
                    return result;
                });
    }

    /**
     * Writes the games straight to storage under the given user slug, with no network request.
     */
    @Override
    public Completable put(String slug, Collection<UserGameEntity> games) {
        return gamesCache.putUserGames(slug, games, false, null);
    }

    /**
     * hasMore compares the current page with the total page count: page 2 of 3 gives true, page 3
     * of 3 gives false. The count comes from the response, not from the page length.
     */
    @Override
    public Single<EndlessData<User>> getContactsWithGame(String username,
                                                         String gameSlug,
                                                         int page,
                                                         int pageSize,
                                                         String query) {
        return service.getContacts(username, null, page, pageSize, gameSlug, query)
                .map(resp -> {
                    boolean hasMore = resp.getCurrentPage() < resp.getTotalPages();
                    List<User> contacts = MapUtil .mapAll(resp.getResults(), Dto2VMMapper::dto2vm);
                    return new EndlessData<>(contacts, hasMore, resp.getCount());
                });
    }

    /**
     * Loads every page of the user's contacts for the game, 200 per page. With playedOnly set, 1
     * is sent as the extra filter and contacts with zero playtime are also dropped on the client.
     * Without it, null is sent and no playtime filter runs. Finally the excluded slugs and the
     * user's own slug are removed.
     */
    @Override
    public Single<List<Contact>> getTeammates(
            String userSlug, String gameSlug, boolean playedOnly, String... exclude) {
        Integer gameSynced = playedOnly ? 1 : null;
        Set<String> excludedUsername = new HashSet<>(Arrays.asList(exclude));
        //noinspection CodeBlock2Expr
        return ApiUtils.getAllPages((p, pp) ->
                        service.getContacts(userSlug, null, p, pp, gameSlug, gameSynced), 200)
                .map(resp -> OtherUtils.listEmptyIfNull(resp, false))
                .map(resp -> MapUtil.mapAll(resp, Dto2VMMapper::map, dto ->
                        !playedOnly || dto.playtime > 0
                ))
                .map(contacts -> {
                    // An explicit Iterator lets entries be removed while walking the list;
                    // removing through the list inside a for-each loop would throw
                    // ConcurrentModificationException.
                    for (Iterator<Contact> iterator = contacts.iterator(); iterator.hasNext();) {
                        String slug = iterator.next().getSlug();
                        if (excludedUsername.contains(slug) || userSlug.equals(slug)) {
                            iterator.remove();
                        }
                    }
                    return contacts;
                });
    }

    /**
     * Runs the same teammate query without the playedOnly filter and reduces each contact to its
     * user.
     */
    @Override
    public Single<List<SimpleUser>> getTeammates(String userSlug,
                                                 String gameSlug,
                                                 String... exclude) {
        return getTeammates(userSlug, gameSlug, false, exclude)
                .map(resp -> MapUtil.mapAll(resp, Contact::getUser));
    }

    /**
     * MODE_CACHED combines stored games with the counters kept in settings, so it makes no request
     * and the counters reflect the last actual load for this user. MODE_ACTUAL_FORCE_UPDATE asks
     * the server for the owned counter on the first page, while MODE_ACTUAL passes null and does
     * not ask. Any other mode throws before a Single is returned.
     */
    @Override
    public Single<UserGames> getUserGames(
            String userSlug, int mode, Boolean matchingEnabled, Set<String> gameSlugs) {
        switch (mode) {
            case MODE_CACHED:
                return gamesCache.getUserGames(userSlug, matchingEnabled, gameSlugs)
                        .map(games -> new UserGames(MapUtil.mapAll(games, Entity2VMMapper::entity2vm), settings.getMatchingDisabledGamesCount(userSlug),
                                settings.getGamesCounters(userSlug)));
            case MODE_ACTUAL_FORCE_UPDATE:
                return getActual(userSlug, true, matchingEnabled, gameSlugs);
            case MODE_ACTUAL:
                return getActual(userSlug, null, matchingEnabled, gameSlugs);
            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    /**
     * Returns the post-creation games from the server settings, mapped from DTOs to view models
     * with no storage involved.
     */
    @Override
    public Single<List<UserGameVM>> getOtherGames() {
        return service.getSettings()
                .map(settings -> MapUtil.mapAll(settings.getPostCreationGames(),
                        Dto2VMMapper::dto2vm));
    }

    /**
     * With firstPage set, only page 1 of 500 items is requested, and the reported total is the
     * server's count, which can exceed the list length. Otherwise all pages are loaded, and the
     * total is the number of items actually collected. Both chains are assembled, but only the
     * chosen one is returned for the caller to subscribe.
     */
    @Override
    public Single<DataWithTotalCount<UserGameVM>> getCommonGames(
            String userSlug, boolean firstPage) {
        Pager<UserGameDto> pager = (page, pageSize) -> service.getCommonGames(userSlug, page, pageSize);
        MapF1<UserGameDto, UserGameVM> mapper = Dto2VMMapper::dto2vm;
        Single<DataWithTotalCount<UserGameVM>> first =
                pager.getPage(1, 500).map(r -> {
                    List<UserGameDto> results =
                            OtherUtils.listEmptyIfNull(r.getResults(), false);
                    return new DataWithTotalCount<>(MapUtil.mapAll(results, mapper),
                            r.getCount());
                });
        Single<DataWithTotalCount<UserGameVM>> all =
                ApiUtils.getAllPages(pager, 500)
                        .map(r -> new DataWithTotalCount<>(MapUtil.mapAll(r, mapper),
                                r.size()));
        return firstPage ? first : all;
    }

    /**
     * Refetches one owned game and stores it under the current account slug from settings. After
     * the save succeeds, the resulting view model is emitted on userGamePublisher.
     */
    @Override
    public Single<UserGameVM> syncUserGame(String gameSlug) {
        return service.getOwnedUserGame(gameSlug).flatMap(dto -> {
            UserGameEntity entity = Dto2EntityMapper.dto2entity(dto);
            return gamesCache.putUserGames(settings.getSlug(),
                    Collections.singleton(entity), false, null)
                    .andThen(Single.just(Entity2VMMapper.entity2vm(entity)));
        }).doOnSuccess(userGamePublisher::onNext);
    }

    /**
     * Most per-game statistics getters pass true as the third argument and compose
     * onGameStataReceivedTransformer, so a success or a 404 removes the game from the
     * closed-statistics set.
     */
    @Override
    public Single<DotaStata> getDotaStatistics(String userSlug, String gameSlug) {
        return service.getDotaStatistics(userSlug, gameSlug, true)
                .map(DotaStatsMapper::map)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<TftStatistics> getTftStatistics(String userSlug, String gameSlug) {
        return service.getTftStat(userSlug, gameSlug, true)
                .map(this::map)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * A missing league yields a null league, and missing recentMatches yield an empty match list.
     * A unit's icons are the icons of its items, in item order.
     */
    private TftStatistics map(TftStatisticsDto dto) {
        return new TftStatistics()
                .setAvatar(dto.avatar)
                .setUsername(dto.username)
                .setLeague(dto.league == null ? null :
                        new TftStatistics.League()
                                .setLosses(dto.league.losses)
                                .setMatches(dto.league.matches)
                                .setPoints(dto.league.leaguePoints)
                                .setWinrate(dto.league.winRate)
                                .setImage(dto.league.leagueImage)
                                .setTier(dto.league.tier)
                                .setWins(dto.league.wins)
                                .setRank(dto.league.rank)
                                .setGraph(MapUtil.mapAll(dto.league.pointsGraph,
                                        point -> new TftStatistics.Points(
                                                point.date,
                                                point.leaguePoints)
                                )))
                .setMatches(dto.recentMatches == null ? new ArrayList<>(0) :
                        MapUtil.mapAll(dto.recentMatches.matches,
                                match -> new TftStatistics.Match()
                                        .setUnits(MapUtil.mapAll(match.units, unit -> new TftStatistics.Unit()
                                                .setImage(unit.image)
                                                .setRarity(unit.rarity)
                                                .setTier(unit.tier)
                                                .setIcons(MapUtil.mapAll(unit.items, item -> item.icon))))
                                        .setDamageDealt(match.damageDealt)
                                        .setGoldLeft(match.goldLeft)
                                        .setPlacement(match.placement)
                                        .setTimePlayed(match.timePlayed)
                                        .setRoundsSurvived(match.roundsSurvived)
                                        .setTraits(MapUtil.mapAll(match.traits, trait -> new TftStatistics.Trait()
                                                .setBgIcon(trait.bgIcon)
                                                .setColorStyle(trait.colorStyle)
                                                .setIcon(trait.icon)
                                                .setNumUnits(trait.numUnits)))));
    }

    /**
     * Returns an empty list when the response has no stats or no chat; otherwise it returns one
     * message per chat entry, in response order.
     */
    @Override
    public Single<List<DotaChatMessage>> getDotaMessages(String userSlug) {
        return service.getDotaMessages(userSlug)
                .map(value -> {
                    if (value.stats == null ||
                            value.stats.chat == null) {
                        return new ArrayList<DotaChatMessage>(0);
                    }
                    int size = value.stats.chat.size();
                    List<DotaChatMessage> messages = new ArrayList<>(size);
                    for (DotaChatMessageDto.StatsDto.ChatDto message : value.stats.chat) {
                        DotaChatMessage msg = new DotaChatMessage()
                                .setType(message.type)
                                .setMsg(message.msg)
                                .setMsgTo(message.msgTo)
                                .setPlayerName(message.playerName)
                                .setSteamId(message.steamId)
                                .setMe(message.isMe)
                                .setRadiant(message.isRadiant)
                                .setHeroImage(message.heroImage)
                                .setTimeM(message.timeM)
                                // time_s can be <0
                                .setTimeS(Math.abs(message.timeS));
                        messages.add(msg);
                    }
                    return messages;
                });
    }

    @Override
    public Single<OverwatchStats> getOverwatchStat(String userSlug, String gameSlug) {
        return service.getOverwatchStat(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<HaloStats> getHaloStats(String userSlug, String gameSlug) {
        return service.getHaloStats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<MultiversusStats> getMultiversusStats(String userSlug, String gameSlug) {
        return service.getMultiversusStats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<ValorantStats> getValorantStats(String userSlug, String gameSlug) {
        return service.getValorantStatsStat(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<R6Stats> getR6Stats(String userSlug, String gameSlug) {
        return service.getR6Stats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<FortniteStats> getFortniteStats(String userSlug, String gameSlug) {
        return service.getFortniteStats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * Unlike the other statistics getters, this one is not composed with
     * onGameStataReceivedTransformer, so receiving it leaves the closed-statistics set unchanged.
     */
    @Override
    public Single<RocketLeagueStats> getRocketLeagueStats(String userSlug, String gameSlug) {
        return service.getRocketLeagueStat(userSlug, gameSlug, true);
    }

    /**
     * The DTO is mapped to the view model first, and the troubles bookkeeping then runs on the
     * mapped value.
     */
    @Override
    public Single<Division2StatVM> getDivision2Stat(String userSlug, String gameSlug) {
        return service.getDivision2Stat(userSlug, gameSlug, true)
                .map(this::map)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * Copies each aggregate mode field one to one; the caller invokes it only when
     * warzoneStats.all is present.
     */
    private static Warzone map(CoDMWStatisticsDto.WarzoneMode warzoneMode) {
        return new Warzone().setPlaytime(warzoneMode.timePlayed)
                .setWins(warzoneMode.wins)
                .setKdRatio(warzoneMode.kdRatio)
                .setKills(warzoneMode.kills)
                .setAvgLifeMinutes(warzoneMode.avgLifeTimeMinutes)
                .setAvgLifeSeconds(warzoneMode.avgLifeTimeSeconds)
                .setWinPercentage(warzoneMode.winPercentage)
                .setMatches(warzoneMode.gamesPlayed)
                .setTop10(warzoneMode.topTen)
                .setTop5(warzoneMode.topFive)
                .setKillsPerGame(warzoneMode.killsPerGame)
                .setScorePerMin(warzoneMode.scorePerMinute)
                .setContractsPerMatch(warzoneMode.contractsPerMatch)
                .setScorePerMatch(warzoneMode.scorePerMatch);
    }

    /**
     * Public and static, so statistics can be built from a DTO without a repository instance.
     * Lists go through the private map overloads, chosen by element type. Optional sections are
     * set only when present. Profile stats are set in both branches, with an empty
     * CoDMWProfileStats when the DTO has none.
     */
    public static CoDMWStatistics map(CoDMWStatisticsDto stat,
                                      UserGameVM switchGame) {
        CoDMWStatistics s = new CoDMWStatistics()
                .setHiddenProfile(stat.profileIsHidden)
                .setComparisonAvailable(stat.comparisonAvailable)
                .setSwitchGame(switchGame)
                .setLevel(stat.level)
                .setName(stat.username)
                .setPlatform(stat.platform)
                .setRankImage(stat.rankImage)
                .setWeapons(MapUtil.mapAll(stat.weaponsStats, GamesRepository::map))
                .setRecentMatches(MapUtil.mapAll(stat.recentMatches, GamesRepository::map))
                .setModes(MapUtil.mapAll(stat.modesStats, GamesRepository::map))
                .setRecentWarzoneMatches(
                        MapUtil.mapAll(stat.recentWarzoneMatches,
                                GamesRepository::map))
                .setTopWeapons(MapUtil.mapAll(stat.topWeapons, GamesRepository::map));
        if (stat.matchesDynamics != null) {
            s.setMatchesDynamics(new MatchesDynamics(
                    stat.matchesDynamics.kdaRatio,
                    MapUtil.mapAll(stat.matchesDynamics.statsMatches,
                            statsMatch -> new KDA(statsMatch.kdaRatio, statsMatch.date))));
        }
        if (stat.warzoneStats != null &&
                stat.warzoneStats.all != null) {
            s.setWarzoneAll(map(stat.warzoneStats.all));
        }
        if (stat.stats != null) {
            s.setProfileStats(new CoDMWProfileStats()
                    .setHits(stat.stats.hits)
                    .setWins(stat.stats.wins)
                    .setKills(stat.stats.kills)
                    .setLosses(stat.stats.losses)
                    .setMisses(stat.stats.misses)
                    .setAssists(stat.stats.assists)
                    .setMatches(stat.stats.matches)
                    .setHeadshots(stat.stats.headshots)
                    .setAccuracy(stat.stats.accuracy)
                    .setKdaRatio(stat.stats.kdaRatio)
                    .setWinRate(stat.stats.winRate)
                    .setHeadshotsPercents(stat.stats.headshotsPercents)
                    .setPlaytime(stat.stats.timePlayed)
                    .setScorePerMinute(stat.stats.scorePerMinute)
                    .setScorePerGame(stat.stats.scorePerGame)
                    .setBestKillStreak(stat.stats.bestKillStreak)
                    .setScore(stat.stats.score)
                    .setCurrentWinStreak(stat.stats.currentWinStreak));
        } else {
            s.setProfileStats(new CoDMWProfileStats());
        }
        if (stat.bestMode != null) {
            s.setBestMode(map(stat.bestMode));
        }
        if (stat.recentMatch != null) {
            s.setRecentMatch(map(stat.recentMatch));
        }
        return s;
    }

    /**
     * When the server reports a related game as owned and names its slug, that game is loaded with
     * MODE_ANY, from storage if present, and passed as the switch game. If it cannot be found,
     * NotFoundException fails the whole statistics load. Otherwise the switch game is null.
     */
    @Override
    public Single<CoDMWStatistics> getCoDMWStatistics(String userSlug, String gameSlug) {
        return service.getCoDMWStatistics(userSlug, gameSlug, true)
                .flatMap(stat -> {
                    if (stat.relatedGameOwned &&
                            stat.relatedGameSlug != null) {
                        return getOwnedOne(userSlug, stat.relatedGameSlug, MODE_ANY)
                                .map(vm -> Pair.create(stat, vm));
                    }
                    return Single.just(Pair.<CoDMWStatisticsDto, UserGameVM>create(stat, null));
                })
                .map(pair -> map(pair.getFirst(), pair.getSecond()))
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    private static CoDMWMode map(CoDMWStatisticsDto.Mode m) {
        return new CoDMWMode()
                .setName(m.modeName)
                .setIcon(m.modeImage)
                .setTimePlayed(m.timePlayed)
                .setKdRatio(m.kdRatio)
                .setKills(m.kills)
                .setKillsPerGame(m.killsPerGame)
                .setScorePerMinute(m.scorePerMinute);
    }

    private static CoDMWMatch map(CoDMWStatisticsDto.Match m) {
        return new CoDMWMatch(m.matchId)
                .setPlacement(m.teamPlacement)
                .setKdaRatio(m.kdaRatio)
                .setCacheOpen(m.cacheOpen)
                .setDamagePerMin(m.damagePerMin)
                .setHeadshots(m.headShots)
                .setDate(m.date)
                .setMapImage(m.mapImage)
                .setMapName(m.mapName)
                .setModeImage(m.modeImage)
                .setModeName(m.modeName)
                .setResult(m.result)
                .setKills(m.kills)
                .setScore(m.score)
                .setKdRatio(m.kdRatio)
                .setDamageDealt(m.damageDealt)
                .setDamageTaken(m.damageTaken)
                .setTimePlayed(m.timePlayed)
                .setLongestStreak(m.longestStreak);
    }

    /**
     * weaponClass is built only when the class name is present, paired with weaponClassRU;
     * otherwise it is null.
     */
    private static CoDMWWeapon map(CoDMWStatisticsDto.Weapon w) {
        return new CoDMWWeapon()
                .setName(w.weaponName)
                .setImage(w.weaponImage)
                .setWeaponClass(w.weaponClass != null ?
                        new WeaponClass(w.weaponClass, w.weaponClassRU) : null)
                .setKdRatio(w.kdRatio)
                .setHits(w.hits)
                .setAccuracy(w.accuracy)
                .setHeadshotsPercents(w.headshotsPercents)
                .setKills(w.kills)
                .setHeadshots(w.headshots);
    }

    @Override
    public Single<WildRiftStatistics> getWildRiftStatistics(String userSlug, String gameSlug) {
        return service.getWildRiftStats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<ApexStats> getApexStatistics(String userSlug, String gameSlug) {
        return service.getApexStat(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    @Override
    public Single<LolStats> getLolStats(String userSlug, String gameSlug) {
        return service.getLolStats(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * previewOnly sends true, otherwise null, so the preview flag is either on or left unset.
     * Unlike getActualStatistics, nothing is saved.
     */
    @Override
    public Single<GameDataVM> getAlternativeStatistics(String userSlug, String gameSlug,
                                                       boolean previewOnly) {
        Boolean preview = previewOnly ? true : null;
        return service.fullGameData(userSlug, gameSlug, true, preview)
                .map(gameData -> new GameDataVM(Dto2VMMapper.dto2vm(gameData)))
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * The cached stream emits at most one item, and only when statistics are stored. In
     * MODE_CACHED_THEN_ACTUAL, concat subscribes to the network request only after the storage
     * read completes. The stored value, if any, therefore comes first and the fresh one follows;
     * the fresh value is saved before it is emitted. Any other mode throws.
     */
    @Override
    public Flowable<GameDataVM> getStatistics(String userSlug, String gameSlug, int mode) {
        Flowable<GameDataVM> cached = gamesCache.findStatistics(userSlug, gameSlug)
                .toFlowable()
                .filter(Optional::nonEmpty)
                .map(Optional::get)
                .map(Entity2VMMapper::entity2vm);
        Flowable<GameDataVM> actual = getActualStatistics(userSlug, gameSlug)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug))
                .toFlowable();
        switch (mode) {
            case MODE_CACHED_THEN_ACTUAL:
                return Flowable.concat(cached, actual);
            case MODE_CACHED:
                return cached;
            case MODE_ACTUAL:
                return actual;
            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    /**
     * Adds the closed-statistics bookkeeping only as side effects. doOnError does not swallow the
     * error, so a 404 still reaches the subscriber after the game has been marked as received.
     */
    private <T> SingleTransformer<T, T> onGameStataReceivedTransformer(String userSlug,
                                                                       String gameSlug) {
        return s -> s
                .doOnSuccess(v -> onGameStataReceived(userSlug, gameSlug))
                .doOnError(t -> {
                    // a 404 is handled the same way as a received statistics
                    if (t instanceof ApiException &&
                            HttpURLConnection.HTTP_NOT_FOUND == ((ApiException) t).getHttpCode()) {
                        onGameStataReceived(userSlug, gameSlug);
                    }
                });
    }

    /**
     * MODE_ANY looks the game up in storage for the current account and falls back to the network
     * chain only when nothing is stored. The network chain saves the entity but emits a view model
     * mapped straight from the DTO rather than from the saved entity.
     */
    @Override
    public Single<UserGameVM> getOwnedOneSingle(String gameSlug, int mode) {
        Single<UserGameVM> single = service.getOwnedUserGame(gameSlug)
                .flatMap(dto -> {
                    UserGameEntity entity = Dto2EntityMapper.dto2entity(dto);
                    UserGameVM vm = Dto2VMMapper.dto2vm(dto);
                    return gamesCache.putUserGames(settings.getSlug(),
                            Collections.singletonList(entity),
                            false, null)
                            .andThen(Single.just(vm));
                });
        //noinspection SwitchIntDef
        switch (mode) {
            case MODE_ANY:
                return gamesCache.findOne(settings.getSlug(), gameSlug)
                        .flatMap(opt -> opt.nonEmpty()
                                ? Single.just(Entity2VMMapper.entity2vm(opt.get()))
                                : single);
            case MODE_ACTUAL:
                return single;
            default:
                throw new IllegalArgumentException("Unsupported mode: " + mode);
        }
    }

    /**
     * Preloaded statistics are cleared only after the storage deletion completes; if the deletion
     * fails, they are kept.
     */
    @Override
    public Completable handleAccountDeleting(String userSlug, String deletingAccountSlug) {
        return gamesCache.deleteUserGames(userSlug, deletingAccountSlug)
                .doOnComplete(preloadedStats::clear);
    }

    /**
     * Only the signed-in user's loads count, checked against the slug in preferences. While
     * troubles are not loaded nothing happens, so a load that finishes before the first refresh
     * changes nothing.
     */
    private void onGameStataReceived(String userSlug, String gameSlug) {
        if (Objects.equals(PreferenceUtils.getSlug(), userSlug)) {
            Troubles troubles = this.troubles;
            // remove returns false when the game was not closed, so repeated loads of an open game
            // publish nothing. When the last closed game is removed, the stored popup counter is
            // cleared as well.
            if (troubles != null && troubles.closedStatisticsGames.remove(gameSlug)) {
                closedStatisticsPublisher.onNext(troubles.closedStatisticsGames);
                if (troubles.closedStatisticsGames.isEmpty()) {
                    PreferenceUtils.removeShowStataPopupCount();
                }
            }
        }
    }

    /**
     * compareAndSet lets exactly one caller start a refresh; concurrent callers see true and
     * return at once. onErrorComplete turns a failed refresh into a completion, so the success
     * callback resets the flag in both cases and a later call can retry. The subscription is kept
     * in compositeDisposable.
     */
    private void startTroublesActualizingIfNotStarted() {
        if (troublesActualizing.compareAndSet(false, true)) {
            Disposable disposable = actualizeHiddenStatistics()
                    .compose(RxUtils.asyncCompletable())
                    .onErrorComplete()
                    .subscribe(() -> troublesActualizing.set(false), RxUtils.ignore());
            compositeDisposable.add(disposable);
        }
    }

    /**
     * With troubles loaded, the current set is emitted first and later changes follow. Without
     * them, a refresh is started and the caller gets only the processor, which receives the set
     * when the refresh succeeds. The emitted set is the live synchronized set that later removals
     * change in place, not a copy.
     */
    @Override
    public Flowable<Set<String>> getClosedStatistics() {
        Troubles troubles = this.troubles;
        if (troubles == null) {
            startTroublesActualizingIfNotStarted();
            return closedStatisticsPublisher.onBackpressureBuffer();
        }
        return Flowable
                .concat(Flowable.just(troubles.closedStatisticsGames),
                        closedStatisticsPublisher.onBackpressureBuffer());
    }

    /**
     * hasMore is true while the current page is below the total page count, as in the other paged
     * calls.
     */
    @Override
    public Single<EndlessData<SimpleGameVM>> getPostGames(String userSlug, int page, int pageSize) {
        return service.getPostGames(userSlug, page, pageSize)
                .map(response -> {
                    List<SimpleGameVM> games = MapUtil.mapAll(response.getResults(),
                            Dto2VMMapper::dto2vm, new ArrayList<>(0));
                    boolean hasMore = response.getCurrentPage() < response.getTotalPages();
                    return new EndlessData<>(games, hasMore, response.getCount());
                });
    }

    /**
     * Same shape as getClosedStatistics, but backed by a PublishSubject. The refresh stores
     * troubledPlatforms without pushing them here. When troubles are not yet loaded, this stream
     * stays silent until a linking or parental-control event removes an entry.
     */
    @Override
    public Observable<Set<TroubledPlatform>> getRequireRelinkingPlatforms() {
        Troubles troubles = this.troubles;
        if (troubles == null) {
            startTroublesActualizingIfNotStarted();
            return troubledPublisher;
        }
        return Observable
                .concat(Observable.just(troubles.troubledPlatforms), troubledPublisher);
    }

    /**
     * Drops the snapshot, so the next getClosedStatistics or getRequireRelinkingPlatforms call
     * starts a new refresh. A refresh already in flight can still store its result afterwards.
     */
    @Override
    public void clearTroubles() {
        troubles = null;
    }

    /**
     * Creates a post of type stat whose content carries the author, time, title and both image
     * URLs.
     */
    @Override
    public Single<PostCreateResponse> shareMatchInfo(String author,
                                                     String time,
                                                     String title,
                                                     String imageUrl,
                                                     String gameIconUrl) {
        return service.shareMatchInfo(
                new PostCreateRequest("stat",
                        new PostContentRequest(author, time, title, imageUrl, gameIconUrl))
        );
    }

    @Override
    public Observable<UserGameVM> observeGameChanges() {
        return userGamePublisher;
    }

    @Override
    public Observable<Integer> observeMatchingDisabledCount() {
        return matchingDisabledCountPublisher;
    }

    /**
     * Linking a platform group clears its relink_required and upgrade entries but keeps
     * parental_control ones. An unknown group id, or troubles that are not loaded, does nothing.
     * Subscribers are notified only when at least one entry was removed.
     */
    @Override
    public void handlePlatformLinkingChanged(String platformGroup) {
        GameSystem gameSystem = GameSystem.getFromId(platformGroup);
        Set<TroubledPlatform.Reason> reasons = new HashSet<>(Arrays.asList(
                TroubledPlatform.Reason.relink_required,
                TroubledPlatform.Reason.upgrade));
        if (gameSystem != null) {
            Troubles troubles = this.troubles;
            if (troubles != null && troubles.remove(gameSystem, reasons)) {
                troubledPublisher.onNext(troubles.troubledPlatforms);
            }
        }
    }

    /**
     * Queues the game in preloadedStats for the current account with the server's percentile
     * priority. If a preview came with it, the preview is saved in the background with its result
     * ignored. Its view model is emitted right away, so subscribers can see it before it is
     * stored.
     */
    @Override
    public void fireStatsReceived(SignupStatsDto statsDto) {
        preloadedStats.enqueue(statsDto.game, settings.getSlug(),
                false, statsDto.percentilePriority);
        if (statsDto.preview != null) {
            StatsPreviewEntity statsPreviewEntity = new StatsPreviewEntity()
                    .setGame(Dto2EntityMapper.dto2entity(statsDto.game))
                    .setText(statsDto.preview.text)
                    .setImage(statsDto.preview.image);
            RxUtils.doAsyncAndIgnoreResult(gamesCache.saveStatsPreview(
                    settings.getSlug(), Collections.singletonList(statsPreviewEntity), false));
            StatisticsPreview vm = Entity2VMMapper.map(statsPreviewEntity);
            statsPreviewSubject.onNext(vm);
        }
    }

    /**
     * Both preload accessors delegate to preloadedStats; the caller chooses the generic result
     * type of getPreloadedGameStats, and it is not checked here.
     */
    @Override
    public List<PrioritizeGameWrapper> getPreloadedStatsGames(boolean total) {
        return preloadedStats.getGames(total);
    }

    @Override
    public <T> Single<T> getPreloadedGameStats(PrioritizeGameWrapper wrapper) {
        return preloadedStats.getStats(wrapper);
    }

    /**
     * Sends the slugs as one comma-joined string, so an empty list sends an empty string. A
     * candidate without a game gets a null game.
     */
    @Override
    public Single<List<TeammateCandidate>> findTeammates(List<String> gameSlugs) {
        return service.findTeammates(String.join(",", gameSlugs))
                .map(results -> MapUtil.mapAll(results, candidate ->
                        new TeammateCandidate()
                                .setFrame(candidate.frames)
                                .setGame(candidate.game != null
                                        ? Dto2VMMapper.dto2vm(candidate.game)
                                        : null)
                                .setAvatar(candidate.avatar)
                                .setName(candidate.username)
                                .setStats(MapUtil.mapAll(candidate.stats,
                                        s -> new TeammateCandidate.Stat(s.name, s.value)))
                ));
    }

    @Override
    public Observable<PrioritizeGameWrapper> observePrelodedGameStatsAdding() {
        return preloadedStats.observeGamesAdding();
    }

    /**
     * Removes only the parental_control entries for the platform, leaving relink and upgrade
     * entries in place, and notifies only when something was removed.
     */
    @Override
    public void fireParentalControlResolved(GameSystem platform) {
        Troubles troubles = this.troubles;
        if (troubles != null && troubles.remove(platform,
                Collections.singleton(TroubledPlatform.Reason.parental_control))) {
            troubledPublisher.onNext(troubles.troubledPlatforms);
        }
    }

    @Override
    public Single<GenshinStatistics> getGenshinStatistics(String userSlug, String gameSlug) {
        return service.getGenshinStatistics(userSlug, gameSlug, true)
                .compose(onGameStataReceivedTransformer(userSlug, gameSlug));
    }

    /**
     * Patches the flag on the server and stores the returned game. It then moves the stored
     * disabled counter by one and publishes both the counter and the game. The counter changes by
     * one per call whatever the previous flag was, and is clamped at zero. Example: a count of 0
     * with matchingEnabled true becomes -1 and is stored as 0; a count of 3 with false becomes 4.
     */
    @Override
    public Completable setGameMatchingEnabled(String username,
                                              String gameSlug,
                                              boolean matchingEnabled) {
        OwnedGamePatchRequest request = new OwnedGamePatchRequest()
                .setNewMatchingEnabled(matchingEnabled);
        return service.patchGame(gameSlug, request)
                .flatMapCompletable(dto -> {
                    UserGameEntity entity = Dto2EntityMapper.dto2entity(dto);
                    UserGameVM vm = Entity2VMMapper.entity2vm(entity);
                    return gamesCache.putUserGames(username, Collections.singleton(entity),
                            false, null).doOnComplete(() -> {
                        int disabledCount =
                                settings.getMatchingDisabledGamesCount(username);
                        if (matchingEnabled) {
                            disabledCount -= 1;
                        } else {
                            disabledCount += 1;
                        }
                        disabledCount = Math.max(0, disabledCount);
                        settings.setMatchingDisabledGamesCount(username, disabledCount);
                        matchingDisabledCountPublisher.onNext(disabledCount);
                        userGamePublisher.onNext(vm);
                    });
                });
    }

    /**
     * Builds a fresh Troubles snapshot from the troubled-accounts response: slugs of games with
     * closed statistics, plus troubled platforms. A null closedStatistics list gives an empty set.
     * On success the snapshot replaces the field before the closed set is published, so code
     * reacting to that emission already sees the new troubles.
     */
    private Completable actualizeHiddenStatistics() {
        return service.getTroubledAccounts()
                .map(response -> {
                    Set<String> closed = new HashSet<>(0);
                    if (response.closedStatistics != null) {
                        for (TroubledAccountsResponse.CloseStataDto dto :
                                response.closedStatistics) {
                            closed.add(dto.game.slug);
                        }
                    }
                    // All three reasons go into one set. Each entry records its own reason, so the
                    // remove calls can target reasons separately.
                    Set<TroubledPlatform> troubledPlatforms = new HashSet<>(0);
                    troubledPlatforms.addAll(mapTroubledAccounts(response.requireRelinkingAccounts,
                            TroubledPlatform.Reason.relink_required));
                    troubledPlatforms.addAll(mapTroubledAccounts(response.requireParentalAccounts,
                            TroubledPlatform.Reason.parental_control));
                    troubledPlatforms.addAll(mapTroubledAccounts(response.requireUpgradeAccounts,
                            TroubledPlatform.Reason.upgrade));
                    return new Troubles(closed, troubledPlatforms);
                })
                .doOnSuccess(troubles -> {
                    this.troubles = troubles;
                    closedStatisticsPublisher.onNext(troubles.closedStatisticsGames);
                })
                .ignoreElement();
    }

    /**
     * Requires a non-null list. Platform ids that GameSystem does not recognise are skipped, so
     * the set can be smaller than the input.
     */
    private static Set<TroubledPlatform> mapTroubledAccounts(List<TroubledAccountsResponse.AccountInfo> accounts,
                                                             TroubledPlatform.Reason reason) {
        Set<TroubledPlatform> set = new HashSet<>(accounts.size());
        for (TroubledAccountsResponse.AccountInfo dto : accounts) {
            GameSystem system = GameSystem.getFromId(dto.platform);
            if (system != null) {
                set.add(new TroubledPlatform(system, reason, dto.slug));
            }
        }
        return set;
    }

    /**
     * For this and the following subscription calls, the first argument is the string 1 when the
     * flag is set and null otherwise; changeBrawlhallaId always sends 1. The calls differ only in
     * the fields set on the request.
     */
    @Override
    public Completable subscribeGame(String nickname, String gameSlug, boolean withMatch) {
        SubscribeGameRequest request = new SubscribeGameRequest();
        request.setGame(gameSlug);
        request.setNickname(nickname);
        return service.subscribeGame(withMatch ? "1" : null, request);
    }

    @Override
    public Completable changeBloodhuntUsername(String gameSlug, String bloodhuntId, boolean withChange) {
        SubscribeGameRequest request = new SubscribeGameRequest();
        request.setGame(gameSlug);
        request.setUsername(bloodhuntId);
        return service.subscribeGame(withChange ? "1" : null, request);
    }

    @Override
    public Completable unsubscribeGame(String gameSlug) {
        SubscribeGameRequest request = new SubscribeGameRequest();
        request.setGame(gameSlug);
        return service.unsubscribeGame(request);
    }

    @Override
    public Completable changeBrawlhallaId(String gameSlug, String brawlhallaId) {
        SubscribeGameRequest request = new SubscribeGameRequest();
        request.setGame(gameSlug);
        request.setBrawlhallaId(brawlhallaId);
        return service.subscribeGame("1", request);
    }

    /**
     * Wraps the converted entity in a GameStatisticsEntity and stores it for the user and game,
     * then emits the view model derived from that same entity. This is the only place here that
     * calls putStatistics.
     */
    private Single<GameDataVM> getActualStatistics(String userSlug, String gameSlug) {
        return service.fullGameData(userSlug, gameSlug, true, null)
                .flatMap(value -> {
                    GameStatisticsEntity entity =
                            new GameStatisticsEntity(Dto2EntityMapper.dto2entity(value));
                    GameDataVM vm = Entity2VMMapper.entity2vm(entity);
                    return gamesCache.putStatistics(userSlug, gameSlug, entity)
                            .andThen(Single.just(vm));
                });
    }

    /**
     * Loads one page of a platform's games. The matching counter is requested only on page 1 with
     * matchingEnabledOnly set, and stats only when includeStats is set; otherwise both are null.
     * An unsupported mode is reported as an error signal after the request is made, not thrown up
     * front as in the other mode switches.
     */
    @Override
    public Single<EndlessData<UserGameVM>> getActualUserGamesByPlatform(
            String userSlug, String platform, int page, int pageSize, int mode,
            boolean matchingEnabledOnly, boolean includeStats) {
        Integer firstPageMatchingCount = matchingEnabledOnly && page == 1 ? 1 : null;
        Integer stats = includeStats ? 1 : null;
        Single<EndlessData<UserGameVM>> single =
                service.getOwnedUserGames(
                        userSlug, page, pageSize,
                        firstPageMatchingCount, platform, stats, null, null)
                        .flatMap(resp -> {
                            boolean hasMore = resp.getCurrentPage() < resp.getTotalPages();
                            List<UserGameEntity> entities = new ArrayList<>();
                            List<UserGameVM> vms = new ArrayList<>();
                            for (UserGameDto dto : OtherUtils.listEmptyIfNull(resp.getResults())) {
                                UserGameEntity entity = Dto2EntityMapper.dto2entity(dto);
                                entities.add(entity);
                                UserGameVM vm = Entity2VMMapper.entity2vm(entity);
                                vms.add(vm);
                            }
                            switch (mode) {
                                case MODE_ACTUAL_NO_CACHING:
                                    return Single.just(new EndlessData<>(vms, hasMore, resp.getCount()));
                                // Stores the page through the platform overload of putUserGames
                                // and passes whether this is the first page.
                                case MODE_ACTUAL:
                                    return gamesCache.putUserGames(
                                            userSlug, entities, platform, page == 1)
                                            .andThen(Single.just(
                                                    new EndlessData<>(vms, hasMore, resp.getCount())));
                                default:
                                    return Single.error(new IllegalArgumentException("Unsupported mode: "
                                            + mode));
                            }
                        });
        return single;
    }

    /**
     * Loads every page, 500 games per page. The owned counter flag goes out only with page 1, and
     * both counters are read from the first page. Settings are updated only when the requested
     * user is the current account, so viewing another user leaves the stored counters alone. The
     * returned UserGames carries this response's counters either way.
     */
    private Single<UserGames> getActual(String userSlug,
                                        Boolean includeOwnedCounter,
                                        Boolean matching,
                                        Set<String> slugs) {
        // includeOwnedCounter may be null, and null and false both mean no counter request.
        Integer firstPageMatchingCount =
                includeOwnedCounter != null && includeOwnedCounter ? 1 : null;
        String joinedSlugs = slugs != null
                ? StringUtils.joinStrings(slugs, ",") : null;
        Single<UserGames> actual =
                ApiUtils.getAllPages2((page, pageSize) -> service.getOwnedUserGames(
                        userSlug, page,
                        pageSize, page != 1 ? null :
                                firstPageMatchingCount,
                        null, null, matching,
                        joinedSlugs), 500)
                        .flatMap(all -> {
                            int matchingDisabledCount = all.getFirstPage()
                                    .getMatchingDisabledCount();
                            List<UserGameEntity> entities = new ArrayList<>();
                            List<UserGameVM> vms = new ArrayList<>();
                            for (UserGameDto dto : all.getData()) {
                                UserGameEntity entity = Dto2EntityMapper.dto2entity(dto);
                                entities.add(entity);
                                UserGameVM vm = Entity2VMMapper.entity2vm(entity);
                                vms.add(vm);
                            }
                            GamesCount gamesCounters = mapGamesCount(all.getFirstPage()
                                    .getGamesPerPlatform());
                            String realSlug = settings.getSlug();
                            if (userSlug.equals(realSlug)) {
                                settings.setGamesCounters(userSlug, gamesCounters);
                                settings.setMatchingDisabledGamesCount(userSlug,
                                        matchingDisabledCount);
                            }
                            // Если просят все игры, то нужно синхронизовать с БД
                            boolean syncEnabled = slugs == null;
                            return gamesCache.putUserGames(userSlug, entities, syncEnabled, matching)
                                    .andThen(Single.just(new UserGames(vms, matchingDisabledCount,
                                            gamesCounters)));
                        });
        return actual;
    }

    /**
     * Sums the per-platform counts into totals and copies each platform's pair. Example: a with
     * inplatform 10 and plink 4, and b with 5 and 1, give a total of 15 and a plink total of 5. A
     * null map yields zeros and an empty map.
     */
    private static GamesCount mapGamesCount(Map<String, BasePageResponse.Counter> gamesPerPlatform) {
        int total = 0;
        int plink = 0;
        if (gamesPerPlatform != null) {
            Map<String, GamesCount.Counter> map = new HashMap<>();
            for (Map.Entry<String, BasePageResponse.Counter> entry : gamesPerPlatform.entrySet()) {
                BasePageResponse.Counter r = entry.getValue();
                total += r.inplatform;
                plink += r.plink;
                map.put(entry.getKey(), new GamesCount.Counter(r.inplatform, r.plink));
            }
            return new GamesCount(total, plink, map);
        }
        return new GamesCount(total, plink, new HashMap<>(0));
    }

    /**
     * Copies every field one to one, with no conversion or null handling.
     */
    private Division2StatVM map(Division2StatDto dto) {
        return new Division2StatVM()
                .setPid(dto.pid)
                .setName(dto.name)
                .setAvatarSmall(dto.avatarSmall)
                .setAvatar(dto.avatar)
                .setPlatform(dto.platform)
                .setUtime(dto.utime)
                .setXpDz(dto.xpDz)
                .setXpOw(dto.xpOw)
                .setLooted(dto.looted)
                .setXpPvp(dto.xpPvp)
                .setXpClan(dto.xpClan)
                .seteCredits(dto.eCredits)
                .setLevelDz(dto.levelDz)
                .setVisitors(dto.visitors)
                .setGearscore(dto.gearscore)
                .setHeadshots(dto.headshots)
                .setKillsNpc(dto.killsNpc)
                .setKillsPvp(dto.killsPvp)
                .setLevelPve(dto.levelPve)
                .setKillsSkill(dto.killsSkill)
                .setKillsTotal(dto.killsTotal)
                .setLastmission(dto.lastmission)
                .setPlayerFound(dto.playerFound)
                .setKillsTurret(dto.killsTurret)
                .setKillsWpSmg(dto.killsWpSmg)
                .setKillsBurning(dto.killsBurning)
                .setKillsEnsnare(dto.killsEnsnare)
                .setKillsShocked(dto.killsShocked)
                .setMaxtimeRogue(dto.maxtimeRogue)
                .setTimeplayedDz(dto.timeplayedDz)
                .setKillsBleeding(dto.killsBleeding)
                .setKillsHeadshot(dto.killsHeadshot)
                .setSpecialization(dto.specialization)
                .setTimeplayedPvp(dto.timeplayedPvp)
                .setTimeplayedPve(dto.timeplayedPve)
                .setKillsWpPistol(dto.killsWpPistol)
                .setKillsWpRifles(dto.killsWpRifles)
                .setKillsWpGrenade(dto.killsWpGrenade)
                .setKillsWpShotgun(dto.killsWpShotgun)
                .setTimeplayedRogue(dto.timeplayedRogue)
                .setTimeplayedTotal(dto.timeplayedTotal)
                .setKillsSpecialization(dto.killsSpecialization)
                .setKillsPvpElitebosses(dto.killsPvpElitebosses)
                .setKillsPvpNamedbosses(dto.killsPvpNamedbosses)
                .setKillsPvpDzRogue(dto.killsPvpDzRogue)
                .setKillsPvpDzTotal(dto.killsPvpDzTotal)
                .setKillsPveHyenas(dto.killsPveHyenas)
                .setKillsPveOutcasts(dto.killsPveOutcasts)
                .setKillsPveTruesons(dto.killsPveTruesons)
                .setKillsPveBlacktusk(dto.killsPveBlacktusk)
                .setKillsPveDzHyenas(dto.killsPveDzHyenas)
                .setKillsPveDzOutcasts(dto.killsPveDzOutcasts)
                .setKillsPveDzTruesons(dto.killsPveDzTruesons)
                .setKillsPveDzBlacktusk(dto.killsPveDzBlacktusk)
                .setKillsElite(dto.killsElite);
    }

    /**
     * Holds the mutable troubles snapshot. Both sets are wrapped with Collections.synchronizedSet
     * because removals run on whichever thread a statistics load or linking event completes on.
     * Single calls are atomic, but iterating a synchronized set needs external locking on the set
     * itself.
     */
    private static final class Troubles {

        final Set<String> closedStatisticsGames;
        final Set<TroubledPlatform> troubledPlatforms;

        Troubles(Set<String> closedSlugs, Set<TroubledPlatform> troubledPlatforms) {
            this.closedStatisticsGames = Collections.synchronizedSet(closedSlugs);
            this.troubledPlatforms = Collections.synchronizedSet(troubledPlatforms);
        }

        /**
         * Removes every entry for the system whose reason is in reasons and reports whether at
         * least one was removed.
         */
        boolean remove(GameSystem system, Set<TroubledPlatform.Reason> reasons) {
            return OtherUtils.removeIf(troubledPlatforms,
                    p -> p.getSystem() == system && reasons.contains(p.getReason())) > 0;
        }
    }
}

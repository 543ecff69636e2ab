/*
 * Starts game statistics requests early and hands their results to later readers. enqueue records
 * each game in statsMap with a loading or not-supported marker, announces supported games and
 * starts the request on the io scheduler. When the request ends, its result or error replaces the
 * marker and goes to any getStats waiters held in emitterMap under that slug. statsMap is guarded
 * by this object's monitor, and emitterMap by its own lock.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.repository.db.Dto2VMMapper;
import com.evnonia.plink.repository.mapper.DotaStatsMapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadedStats {
    /**
     * Holds request observers while they run; each one removes itself when it ends.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PublishSubject<PrioritizeGameWrapper> gamesPublisher = PublishSubject.create();
    /**
     * Values are the loading or notSupported marker, a stats object, or the Throwable of a failed
     * request; keys compare by game only.
     */
    private final Map<PrioritizeGameWrapper, Object> statsMap = new HashMap<>();
    /**
     * Maps each waiting getStats emitter to the slug it waits for; an entry leaves through the
     * emitter's cancellable once the emitter finishes or is disposed.
     */
    private final Map<SingleEmitter<Object>, String> emitterMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Identity markers compared with ==, so no real stats value can be mistaken for them.
     */
    private final Object loading = new Object();
    private final Object notSupported = new Object();

    private final PlinkService service;

    public PreloadedStats(PlinkService service) {
        this.service = service;
    }

    /**
     * Enqueueing an equal game again resets its value to a marker, but HashMap keeps the first
     * wrapper as key, with its original priority and group.
     */
    public void enqueue(UserGameDto game, String username, boolean force, int priority) {
        SlugGroup group = SlugGroup.find(game.slug);
        Single<?> source = findStatsSource(group, game.slug, username, force);
        PrioritizeGameWrapper wrapper = new PrioritizeGameWrapper(group, Dto2VMMapper.dto2vm(game), priority, source != null);
        synchronized (this) {
            statsMap.put(wrapper, source != null ? loading : notSupported);
        }
        if (source != null) {
            // Announced before subscribing, and only for games that have a stats source.
            gamesPublisher.onNext(wrapper);
            DisposableSingleObserver<Object> observer = new DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Removes itself first so the composite does not keep finished observers.
                    compositeDisposable.delete(this);
                    onStatsFound(wrapper, o);
                }

                @Override
                public void onError(Throwable e) {
                    compositeDisposable.delete(this);
                    onStatsFail(wrapper, e);
                }
            };
            compositeDisposable.add(observer);
            // Subscribed on the io scheduler, so enqueue returns without waiting for the request.
            source
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);
        }
    }

    /**
     * Iterating a synchronized map needs its lock. Matches are copied out so emitters are
     * completed after the loop, and their cancellables, which remove entries, never change the map
     * during iteration.
     */
    private List<SingleEmitter<Object>> findEmitters(String slug) {
        List<SingleEmitter<Object>> emitters = new ArrayList<>();
        synchronized (emitterMap) {
            for (Map.Entry<SingleEmitter<Object>, String> entry : emitterMap.entrySet()) {
                if (entry.getValue().equals(slug)) {
                    emitters.add(entry.getKey());
                }
            }
        }
        return emitters;
    }

    public Observable<PrioritizeGameWrapper> observeGamesAdding() {
        return gamesPublisher;
    }

    public <T> Single<T> getStats(PrioritizeGameWrapper game) {
        // Single.just(...).flatMap delays the map lookup until subscription, so each subscriber
        // sees the state at its own subscribe time.
        return Single.just(game).flatMap(it -> {
            Object stat;
            synchronized (PreloadedStats.this) {
                stat = statsMap.get(it);
            }
            if (stat == loading) {
                // Registers a waiter under the game's slug; the result is cast to T unchecked, so
                // a wrong T fails only where the value is used.
                return Single.<Object>create(emitter -> {
                    emitterMap.put(emitter, it.getSlug());
                    emitter.setCancellable(() -> emitterMap.remove(emitter));
                    // A request that ended before the put above found no waiter, so its stored
                    // result is delivered here. A waiter found by both paths takes the first.
                    Object current;
                    synchronized (PreloadedStats.this) {
                        current = statsMap.get(it);
                    }
                    if (current instanceof Throwable) {
                        emitter.tryOnError((Throwable) current);
                    } else if (current != null && current != loading && current != notSupported) {
                        emitter.onSuccess(current);
                    }
                }).map(o -> (T) o);
            } else if (stat == notSupported) {
                return Single.error(new IllegalStateException("Stats not supported"));
            } else if (stat instanceof Throwable) {
                return Single.error((Throwable) stat);
            } else if (stat != null) {
                return Single.just((T) stat);
            } else {
                // Reached when the game was never enqueued or clear() removed it.
                return Single.error(new IllegalStateException("Stats not found"));
            }
        });
    }

    /**
     * Only forgets entries; running requests keep going and put their result back when they end.
     */
    public void clear() {
        synchronized (this) {
            statsMap.clear();
        }
    }

    /**
     * choose game for every group
     */
    public List<PrioritizeGameWrapper> getGames(boolean allStats) {
        List<PrioritizeGameWrapper> foundGames;
        synchronized (this) {
            foundGames = new ArrayList<>(statsMap.keySet());
        }
        if (foundGames.isEmpty()) return new ArrayList<>(0);
        //noinspection Java8MapApi
        Map<SlugGroup, PrioritizeGameWrapper> groups = new HashMap<>();
        for (PrioritizeGameWrapper game : foundGames) {
            // Unsupported games are skipped unless allStats is set. In each group the highest
            // priority wins, and on equal priority the first met in HashMap order stays.
            if (!game.isStatsSupported() && !allStats) continue;
            SlugGroup group = game.getGroup();
            PrioritizeGameWrapper result = groups.get(group);
            if (result == null || result.getPriority() < game.getPriority()) {
                groups.put(group, game);
            }
        }
        ArrayList<PrioritizeGameWrapper> list = new ArrayList<>(groups.values());
        // Sorted by descending priority, for example LOL at 2 and 5 plus DOTA2 at 3 give [LOL 5,
        // DOTA2 3].
        Collections.sort(list, (left, right) -> Integer.compare(right.getPriority(), left.getPriority()));
        return list;
    }

    private void onStatsFail(PrioritizeGameWrapper game, Throwable throwable) {
        synchronized (PreloadedStats.this) {
            statsMap.put(game, throwable);
        }
        // Waiters are matched by slug, so every emitter waiting on that slug gets this error,
        // whichever wrapper it asked for.
        List<SingleEmitter<Object>> emitters = findEmitters(game.getGame().getSlug());
        for (SingleEmitter<Object> emitter : emitters) {
            emitter.tryOnError(throwable);
        }
    }

    private void onStatsFound(PrioritizeGameWrapper game, Object stat) {
        synchronized (PreloadedStats.this) {
            statsMap.put(game, stat);
        }
        List<SingleEmitter<Object>> emitters = findEmitters(game.getGame().getSlug());
        for (SingleEmitter<Object> emitter : emitters) {
            // The map is updated before waiters are called, so a getStats subscribing in between
            // finds the stored value.
            emitter.onSuccess(stat);
        }
    }

    /**
     * Groups without a case return null, which enqueue records as not supported. CODMW and
     * COD_WARZONE share one call and mapping.
     */
    private Single<?> findStatsSource(SlugGroup group, String slug, String username, boolean force) {
        switch (group) {
            case LOL:
                return service.getLolStats(username, slug, force);

            case CODMW:
            case COD_WARZONE:
                return service.getCoDMWStatistics(username, slug, force).map(it -> GamesRepository.map(it, null));

            case APEX_LEGENDS:
                return service.getApexStat(username, slug, force);

            case ROCKET_LEAGUE:
                return service.getRocketLeagueStat(username, slug, force);

            case OVERWATCH:
                return service.getOverwatchStat(username, slug, force);

            case HALO_INFINITE:
                return service.getHaloStats(username, slug, force);

            case DOTA2:
                return service.getDotaStatistics(username, slug, force).map(DotaStatsMapper::map);

            case FORTNITE:
                return service.getFortniteStats(username, slug, force);

            case R6SIEGE:
                return service.getR6Stats(username, slug, force);

            default:
                return null;
        }
    }
}

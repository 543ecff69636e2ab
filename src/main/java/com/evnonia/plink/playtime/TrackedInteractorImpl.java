/*
 * Supplies the tracked game packages. It serves the local cache while the cache is less than an
 * hour old; otherwise it refetches settings from the API and rewrites the cache. Freshness is
 * judged by the first cached row's added time, and every row written in one batch shares that
 * timestamp. updateTracked writes cache entries directly from settings the caller already holds.
 */
package com.evnonia.plink.playtime;

import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.repository.db.MapUtil;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class TrackedInteractorImpl implements ITrackedInteractor {
    private final ITrackedCache cache;
    private final PlinkService api;

    TrackedInteractorImpl(ITrackedCache cache, PlinkService api) {
        this.cache = cache;
        this.api = api;
    }

    @Override
    public Single<List<Tracked>> getTrackedPackages() {
        return obtainTracked();
    }

    @Override
    public Completable updateTracked(Settings settings) {
        return cache.replaceTracked(mapTrackedEntities(settings));
    }

    private Single<List<Tracked>> obtainTracked() {
        return cache.getTracked().flatMap(result -> {
            // With a stale cache, a failed refetch falls back to the cached list; with an empty
            // cache there is no fallback, so API errors reach the subscriber.
            if (result.size() > 0) {
                List<Tracked> tracked = MapUtil.mapAll(result, item -> new Tracked(item.getPackageName()));

                // Example: a row added 61 minutes ago gives 3,660,000 ms, which is at least
                // 3,600,000, so a refetch is attempted.
                if (System.currentTimeMillis() - result.get(0).getAddedTime() >= TRACKED_LIFE_TIME) {
                    return obtainTrackedActual().onErrorResumeNext(Single.just(tracked));
                }
                return Single.just(tracked);
            }
            return obtainTrackedActual();
        });
    }

    private static Collection<TrackedEntity> mapTrackedEntities(Settings settings) {
        // The HashSet drops entities that TrackedEntity's equality treats as duplicates, and all
        // of them get the same timestamp.
        Collection<TrackedEntity> entities = new HashSet<>();
        final long time = System.currentTimeMillis();
        // A missing config or app list yields an empty collection, and writing that collection
        // clears the cache.
        if (settings.getAndroidGamesConfig() != null && settings.getAndroidGamesConfig().getApps() != null) {
            for (Settings.App app : settings.getAndroidGamesConfig().getApps()) {
                entities.add(new TrackedEntity(app.getPackageName(), time));
            }
        }
        return entities;
    }

    private Single<List<Tracked>> obtainTrackedActual() {
        return api.getSettings().flatMap(settings -> {
            Collection<TrackedEntity> entities = mapTrackedEntities(settings);

            List<Tracked> tracked = new ArrayList<>(entities.size());
            for (TrackedEntity entity : entities) {
                tracked.add(new Tracked(entity.getPackageName()));
            }

            // The list is emitted only after the cache write completes; a write error fails the
            // whole Single.
            return cache.replaceTracked(entities).andThen(Single.just(tracked));
        });
    }

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long TRACKED_LIFE_TIME = 60 * 60 * 1000;
}

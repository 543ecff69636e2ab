package com.evnonia.plink.playtime;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

/**
 * Local store of the tracked game packages.
 */
public interface ITrackedCache {
    Single<List<TrackedEntity>> getTracked();

    /**
     * Replaces every stored package with the given ones.
     */
    Completable replaceTracked(Collection<TrackedEntity> entities);
}

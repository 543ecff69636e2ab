package com.evnonia.plink.playtime;

import com.evnonia.plink.content.Settings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Gives the game packages to track, from the cache while it is fresh, else from the server's
 * settings.
 */
public interface ITrackedInteractor {
    Single<List<Tracked>> getTrackedPackages();

    /**
     * Stores the packages of settings just received from the server.
     */
    Completable updateTracked(Settings settings);
}

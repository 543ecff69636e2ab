/*
 * Declares the asynchronous storage contract for a user's games, per-game statistics and
 * statistics previews. Reads return RxJava Single, writes return Completable, and single-item
 * lookups wrap a possibly absent result in Optional.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IGameStorage {

    Single<List<UserGameEntity>> getUserGames(String userSlug, Boolean withIcon, Set<String> gameSlugs);

    /**
     * Overloaded by the variant that takes a game slug instead of withIcon; withIcon here is a
     * boxed Boolean, so callers may pass null.
     */
    Completable putUserGames(String slug, Collection<UserGameEntity> games, boolean replace, Boolean withIcon);

    Single<Optional<UserGameEntity>> findOne(String userSlug, String gameSlug);

    Single<Optional<GameStatisticsEntity>> findStatistics(String userSlug, String gameSlug);

    Completable putStatistics(String userSlug, String gameSlug, GameStatisticsEntity entity);

    Single<List<StatsPreviewEntity>> getStatsPreview(String slug);

    Completable saveStatsPreview(String userSlug, List<StatsPreviewEntity> stats, boolean replace);

    /**
     * Unlike findAllForUser, takes no user slug, only a set of slugs.
     */
    Single<IBundle<UserGameEntity>> findAllFull(Set<String> slugs);

    Completable putUserGames(String userSlug, Collection<UserGameEntity> game, String gameSlug, boolean replace);

    Single<IBundle<UserGameEntity>> findAllForUser(String userSlug, Set<String> slugs);

    Completable deleteUserGames(String slug, String gameSlug);

    Single<Integer> getSwipeCount(String gameSlug, int stat);
}

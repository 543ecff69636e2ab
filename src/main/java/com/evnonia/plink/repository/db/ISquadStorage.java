/*
 * Declares the asynchronous storage contract for squads, their members and recommended hub squads,
 * returning RxJava Single for reads and Completable for writes.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public interface ISquadStorage {
    Single<List<SquadEntity>> getAllActual();

    Completable putActual(List<SquadEntity> squads, boolean replace);

    Single<Optional<SquadEntity>> findOne(String slug);

    Single<IBundle<SquadEntity>> findAll(Set<String> slugs);

    Completable delete(String slug);

    Single<SquadMembersEntity> getMembers(String slug);

    Completable saveMembers(String slug, SquadMembersEntity entity);

    Single<Optional<SquadEntity>> findTet2tet(String slug);

    Single<List<SquadEntity>> findByName(String squadName);

    /**
     * Unlike the Completable writes, patch returns a Single carrying a list of SquadPatch.
     */
    Single<List<SquadPatch>> patch(List<SquadPatch> patches);

    Single<List<HubSquadEntity>> getRecommendedSquads();

    /**
     * Takes no replace flag, unlike putActual.
     */
    Completable replaceRecommendedSquads(List<HubSquadEntity> squads);
}

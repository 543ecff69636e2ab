/*
 * Declares the storage contract for users in full, plain and simple forms, for friends and for
 * online desktops. Reads return RxJava Single and writes return Completable.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IUserStorage {
    Single<Optional<FullUserEntity>> findFull(String slug);
    Single<List<UserEntity>> getFriends();
    Single<Optional<UserEntity>> find(String slug);
    Single<IBundle<UserEntity>> findAll(Set<String> slugs);
    Completable upsert(Collection<UserEntity> user, boolean replace);
    Completable upsertFull(Collection<FullUserEntity> entity);
    Single<List<UserPatch>> patch(List<UserPatch> patches);
    Single<Optional<SimpleUserEntity>> findByNickname(String nickname);
    Single<List<DesktopEntity>> getOnlineDesktops();
    Completable putOnlineDesktops(List<DesktopEntity> desktops, final boolean replace);
    Completable removeOnlineDesktop(String desktopId);
    /**
     * The only synchronous member here: it returns a plain List on the calling thread and takes a
     * Cancelation object instead of returning an Rx type.
     */
    List<UserEntity> getPlayingFriendsSync(Cancelation cancelation);
    Completable upsertSimple(Collection<SimpleUserEntity> user);

    Single<IBundle<SimpleUserEntity>> findAllSimple(Set<String> slugs);
}

/*
 * Declares the asynchronous storage contract for feeds, single posts, streams, comments, hubs and
 * reaction notifications, with RxJava Single for reads, Completable for writes, and Optional where
 * a post lookup may find nothing.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

public interface IPostsStorage {
    Single<List<PostEntity>> getFeed();
    Completable putFeed(List<PostEntity> posts, boolean replace);
    Single<List<PostEntity>> getUserFeed(String userSlug, boolean notSwiped);
    Completable putUserFeed(String slug, List<PostEntity> posts, boolean replace, boolean notSwiped);
    Single<Optional<PostEntity>> findOne(String slug);
    /**
     * Takes PostPatch objects, whose comment and like updates stay null unless set through
     * withComment or withLikes.
     */
    Completable patch(List<PostPatch> updates);
    Completable updateSubscribedToOwner(String slug, boolean value);
    Completable delete(String postSlug);
    Single<List<StreamEntity>> getStreams();
    Completable putStreams(List<StreamEntity> streams, boolean replace);
    Completable deleteStream(String slug);
    Completable deleteComment(String slug);
    Completable patchComments(Collection<CommentPatch> patches);
    Single<List<CommentEntity>> getComments(String post);
    Completable putComments(String post, List<CommentEntity> entities, boolean replace);
    Single<List<HubEntity>> getHubs();
    Completable saveHubs(List<HubEntity> hubs, boolean replace);
    /**
     * Reactions are stored and read as NotificationEntity lists, not as ReactionEntity.
     */
    Completable putReactions(List<NotificationEntity> entities, boolean replace);
    Single<List<NotificationEntity>> getReactions();
}

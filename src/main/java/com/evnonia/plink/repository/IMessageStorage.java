/*
 * Declares the local store's operations on MessageEntity rows, squad messages, stickers,
 * reactions, status changes and patches. A message is addressed either by a numeric id or by a
 * string slug. Lookups that may find nothing return the project's Optional, because an RxJava
 * Single cannot emit null.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

/**
 * Interface used for interaction with the local message storage.
 * */
public interface IMessageStorage {

    Single<List<MessageEntity>> get(String chatSlug);

    Single<MessageEntity> put(MessageEntity message);

    Single<List<MessageEntity>> put(List<MessageEntity> messages);

    /**
     * Takes both the numeric id and a slug together with the replacement entity.
     */
    Single<MessageEntity> replace(long id, String slug, MessageEntity message);

    Single<List<MessageEntity>> putSquadMessages(String squadSlug, List<MessageEntity> models, boolean includeToBase);

    Completable replaceStickers(List<StickerEntity> stickers);

    Single<List<StickerEntity>> getStickers();

    Completable changeReaction(String messageSlug, String slug, boolean isNew);

    Completable changeStatus(long messageId, int newStatus);

    Single<List<MessageEntity>> getAllWithStatus(int status);

    Single<List<MessagePatch>> patch(List<MessagePatch> patches);

    /**
     * Takes numeric ids and returns a Collection<Long> of ids rather than completing with no
     * value.
     */
    Single<Collection<Long>> removeWithoutSlug(Collection<Long> ids);

    Completable deleteById(long id);

    Completable deleteBySlug(String messageSlug);

    Single<Boolean> hasMessage(String messageSlug);

    Single<Optional<MessageEntity>> findLastByStatus(String slug, int status);

    Single<Optional<String>> findSlug(long id);

    Single<List<String>> getUnreadSlugs(String toSlug, String fromSlug);

    /**
     * Takes no chat slug, unlike findLastByStatus, which is limited to one chat.
     */
    Single<Optional<MessageEntity>> firstWithStatus(int status);
}

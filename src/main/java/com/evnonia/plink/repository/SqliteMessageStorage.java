/*
 * Stores chat messages and a sticker catalogue in SQLite through a DbHelper, with each operation
 * wrapped in an RxJava Single or Completable so that no database work runs until subscription. A
 * message saved without a server slug gets its own row id written as a numeric slug. isLocalSlug
 * recognises that form, map turns it back into null, and findSlug and removeWithoutSlug use it to
 * tell local-only rows from server-known ones. Message writes that touch several rows run in one
 * transaction under the lock field and are rolled back when a step throws. createCv writes every
 * message column except _id, and map reads them all back, with nested objects stored as Gson JSON.
 */
package com.evnonia.plink.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evnonia.plink.repository.db.AbsSqliteStorage;
import com.evnonia.plink.repository.db.AccountInfoEntity;
import com.evnonia.plink.repository.db.CallEntity;
import com.evnonia.plink.repository.db.ReactionEntity;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqliteMessageStorage extends AbsSqliteStorage implements IMessageStorage {
    /**
     * Projection for every message query that feeds map. It must name each column map reads, since
     * getColumnIndex returns -1 for a column the cursor lacks.
     */
    private static final String[] ALL = {
            "_id",
            "slug",
            "created",
            "squad",
            "sender",
            "content",
            "read",
            "status",
            "img_uri",
            "img_w",
            "img_h",
            "user",
            "call",
            "forward",
            "gif",
            "mtype",
            "added_by",
            "sticker",
            "account",
            "gift_slug",
            "adult",
            "reactions"
    };
    /**
     * Gson type for the reactions column. A TypeToken is needed because List<ReactionEntity>.class
     * cannot be written, so the element type would otherwise be lost to erasure.
     */
    private static final Type likesType = new TypeToken<List<ReactionEntity>>() { }.getType();

    /**
     * Source of database handles; each method asks it for a readable or writable database instead
     * of keeping one open here.
     */
    private final DbHelper helper;
    /**
     * Serialises writes and most reads within this instance. findLastByStatus, firstWithStatus
     * and the sticker methods do not take it.
     */
    private final Object lock = new Object();

    SqliteMessageStorage(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * True only for a non-empty string of digits, which is the slug form put and replace give a
     * message that has none. "57" is local and "a57" is not. "" is not local either, because the
     * loop never runs and the length check fails. Character.isDigit accepts any Unicode digit, not
     * only ASCII.
     */
    private static boolean isLocalSlug(String slug) {
        for (int i = 0; i < slug.length(); i++) {
            if (!Character.isDigit(slug.charAt(i))) {
                return false;
            }
        }
        return slug.length() > 0;
    }

    /**
     * Builds a MessageEntity from the cursor's current row. The cursor must come from a query with
     * the ALL projection and already sit on a row. Numeric local slugs come back as null, so
     * callers see a slug only when it was not generated from the row id.
     */
    private MessageEntity map(Cursor cursor) {
        MessageEntity message = new MessageEntity();
        message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        message.setSquad(cursor.getString(cursor.getColumnIndex("squad")));
        // created is stored by createCv as epoch milliseconds.
        message.setCreated(new Date(cursor.getLong(cursor.getColumnIndex("created"))));
        message.setContent(cursor.getString(cursor.getColumnIndex("content")));
        message.setSender(cursor.getString(cursor.getColumnIndex("sender")));
        message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // read and adult are written from booleans, so only 1 counts as true here.
        message.setRead(cursor.getInt(cursor.getColumnIndex("read")) == 1);
        String slug = cursor.getString(cursor.getColumnIndex("slug"));
        message.setSlug(slug == null || isLocalSlug(slug) ? null : slug);
        String uri = cursor.getString(cursor.getColumnIndex("img_uri"));
        message.setImage(uri != null ? Uri.parse(uri) : null);
        message.setImageHeight(cursor.getInt(cursor.getColumnIndex("img_h")));
        message.setImageWidth(cursor.getInt(cursor.getColumnIndex("img_w")));
        message.setUser(cursor.getString(cursor.getColumnIndex("user")));
        message.setCall(extractJson(cursor, cursor.getColumnIndex("call"), CallEntity.class, gson));
        message.setForward(extractJson(cursor, cursor.getColumnIndex("forward"), ForwardEntity.class, gson));
        message.setGif(extractJson(cursor, cursor.getColumnIndex("gif"), GifEntity.class, gson));
        message.setType(cursor.getString(cursor.getColumnIndex("mtype")));
        message.setAddedBy(cursor.getString(cursor.getColumnIndex("added_by")));
        message.setSticker(extractJson(cursor, cursor.getColumnIndex("sticker"), StickerEntity.class, gson));
        message.setAccount(extractJson(cursor, cursor.getColumnIndex("account"), AccountInfoEntity.class, gson));
        message.setGiftSlug(cursor.getString(cursor.getColumnIndex("gift_slug")));
        message.setAdult(cursor.getInt(cursor.getColumnIndex("adult")) == 1);
        message.setReactions(extractJson(cursor, cursor.getColumnIndex("reactions"), likesType, gson));
        return message;
    }

    /**
     * Swaps the whole sticker table for the given list in one transaction. If any step throws,
     * endTransaction runs without the success mark and the old rows stay. An empty list leaves the
     * table empty.
     */
    @Override
    public Completable replaceStickers(List<StickerEntity> stickers) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("stickers", null, null);
                for (StickerEntity sticker : stickers) {
                    ContentValues values = new ContentValues();
                    values.put("slug", sticker.getSlug());
                    values.put("image", sticker.getImage());
                    values.put("s_group", sticker.getGroup());
                    values.put("push_string", sticker.getPushString());
                    db.insert("stickers", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    @Override
    public Single<List<StickerEntity>> getStickers() {
        return Single.create(emitter -> {
            SQLiteDatabase db = helper.getReadableDatabase();
            String[] columns = {
                    "slug",
                    "image",
                    "s_group",
                    "push_string"
            };
            Cursor cursor = db.query("stickers", columns, null, null, null, null, null);
            List<StickerEntity> stickers = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StickerEntity sticker = new StickerEntity(
                        cursor.getString(cursor.getColumnIndex("slug")),
                        cursor.getString(cursor.getColumnIndex("image")),
                        cursor.getInt(cursor.getColumnIndex("s_group")),
                        cursor.getString(cursor.getColumnIndex("push_string"))
                );
                stickers.add(sticker);
            }
            cursor.close();
            emitter.onSuccess(stickers);
        });
    }

    /**
     * Inserts each message and returns the same entity objects with their new row ids set, so the
     * caller's instances are changed in place. All inserts share one transaction; on any exception
     * it is rolled back and the Single fails.
     */
    @Override
    public Single<List<MessageEntity>> put(List<MessageEntity> messages) {
        return Single.create((SingleEmitter<List<MessageEntity>> emitter) -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                List<MessageEntity> newMessages = new ArrayList<>(messages.size());
                db.beginTransaction();
                try {
                    for (MessageEntity message : messages) {
                        long id = db.insert("messages", null, createCv(message));
                        // A message with no slug gets its own id as slug. For example, if insert
                        // returns 57, the slug becomes "57", and isLocalSlug later marks that row
                        // as local-only.
                        if (message.getSlug() == null) {
                            ContentValues values = new ContentValues();
                            values.put("slug", String.valueOf(id));
                            db.update("messages", values, "_id = ?", new String[]{String.valueOf(id)});
                        }
                        message.setId(id);
                        newMessages.add(message);
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();

                    LogUtil.sqliteLog("SqliteStorage.messages.put, time: " + (System.currentTimeMillis() - time) + " ms");
                    emitter.onSuccess(newMessages);
                } catch (Exception e) {
                    db.endTransaction();
                    LogUtil.sqliteLog("put, e: " + e);
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Works like put(List), but when deleteWithoutSlug is true it first deletes every row of this
     * squad whose status is SENT. The delete runs in the same transaction, so a failure during the
     * inserts restores those rows too.
     */
    @Override
    public Single<List<MessageEntity>> putSquadMessages(String squad, List<MessageEntity> messages, boolean deleteWithoutSlug) {
        return Single.create((SingleEmitter<List<MessageEntity>> emitter) -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                List<MessageEntity> newMessages = new ArrayList<>(messages.size());
                db.beginTransaction();
                try {
                    if (deleteWithoutSlug) {
                        db.delete("messages", "squad LIKE ? AND status = ?", new String[]{squad, String.valueOf(MessageStatus.SENT)});
                    }
                    for (MessageEntity message : messages) {
                        long id = db.insert("messages", null, createCv(message));
                        if (message.getSlug() == null) {
                            ContentValues values = new ContentValues();
                            values.put("slug", String.valueOf(id));
                            db.update("messages", values, "_id = ?", new String[]{String.valueOf(id)});
                        }
                        message.setId(id);
                        newMessages.add(message);
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();

                    LogUtil.sqliteLog("SqliteStorage.messages.put, time: " + (System.currentTimeMillis() - time) + " ms");
                    emitter.onSuccess(newMessages);
                } catch (Exception e) {
                    db.endTransaction();
                    LogUtil.sqliteLog("put, e: " + e);
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Single-message form of put(List); emits the one entity with its id set.
     */
    @Override
    public Single<MessageEntity> put(MessageEntity message) {
        return put(Collections.singletonList(message)).map(messages -> messages.get(0));
    }

    /**
     * Swaps row old for message in one transaction, keeping the id old. If no row has that id, the
     * delete removes nothing and the insert still adds the row. Emits message with its id set to
     * old.
     */
    @Override
    public Single<MessageEntity> replace(long old, String squad, MessageEntity message) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();

                try {
                    db.delete("messages", "_id = ?", new String[]{String.valueOf(old)});

                    ContentValues values = createCv(message);
                    // The new row keeps the old id, so updates by that id and the view's client
                    // nonce still find it.
                    values.put("_id", old);
                    // Same local numeric slug rule as put, built from the kept id.
                    if (message.getSlug() == null) {
                        values.put("slug", String.valueOf(old));
                    }
                    db.insert("messages", null, values);

                    db.setTransactionSuccessful();
                    db.endTransaction();

                    LogUtil.sqliteLog("SqliteStorage.messages.replace, time: " + (System.currentTimeMillis() - time)
                            + " ms, id: " + old + ", status: " + message.getStatus()
                            + ", content: " + message.getContent());
                    message.setId(old);
                    emitter.onSuccess(message);
                } catch (Exception e) {
                    db.endTransaction();
                    LogUtil.sqliteLog("replace, e: " + e);
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Applies each patch as one UPDATE in a shared transaction and emits only the patches that
     * matched at least one row. A patch whose message is not stored is dropped from the result
     * rather than failing the call. If any update throws, all patches are rolled back.
     */
    @Override
    public Single<List<MessagePatch>> patch(List<MessagePatch> patches) {
        return Single.create((SingleEmitter<List<MessagePatch>> emitter) -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                List<MessagePatch> result = new ArrayList<>(patches.size());
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();

                try {
                    for (MessagePatch patch : patches) {
                        ContentValues values = new ContentValues();
                        // Only the parts a patch carries are written, so a read-only patch leaves
                        // status and slug untouched.
                        if (patch.getReadPatch() != null) {
                            values.put("read", patch.getReadPatch().isRead());
                        }
                        if (patch.getStatusPatch() != null) {
                            values.put("status", patch.getStatusPatch().getStatus());
                            // A status patch may also bring the server slug, which replaces a
                            // local numeric one.
                            if (patch.getStatusPatch().getSlug() != null) {
                                values.put("slug", patch.getStatusPatch().getSlug());
                            }
                        }
                        // update by id or slug
                        String where;
                        String[] args;
                        // An id of 0 means the patch carries no row id, so the slug is used
                        // instead, matched with LIKE.
                        if (patch.getId() != 0) {
                            where = "_id = ?";
                            args = new String[]{String.valueOf(patch.getId())};
                        } else {
                            where = "slug LIKE ?";
                            args = new String[]{patch.getSlug()};
                        }
                        int count = db.update("messages", values, where, args);
                        if (count > 0) {
                            result.add(patch);
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    LogUtil.sqliteLog("SqliteStorage.messages.patch, time: " + (System.currentTimeMillis() - time) + " ms");
                    emitter.onSuccess(result);
                } catch (Exception e) {
                    db.endTransaction();
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Has three outcomes. No row with this id fails with NotFoundException. A row whose slug is
     * null or local numeric emits an empty Optional. Any other slug is emitted wrapped.
     */
    @Override
    public Single<Optional<String>> findSlug(long id) {
        return Single.create(emitter -> {
            synchronized (lock) {
                String[] args = {String.valueOf(id)};
                String column = "slug";
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.query("messages", new String[]{column}, "_id = ?", args, null, null, null);
                // null here means no row was found, which keeps that case apart from the Optional
                // built for a found row.
                Optional<String> result = null;

                if (cursor.moveToNext()) {
                    result = Optional.wrap(cursor.getString(0));
                }

                cursor.close();

                if (result != null) {
                    if (result.nonEmpty() && isLocalSlug(result.get())) {
                        emitter.onSuccess(Optional.empty());
                    } else {
                        emitter.onSuccess(result);
                    }
                } else {
                    emitter.tryOnError(new NotFoundException());
                }
            }
        });
    }

    /**
     * Returns every non-draft message of the squad, newest first by created.
     */
    @Override
    public Single<List<MessageEntity>> get(String squad) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                String[] args = {String.valueOf(MessageStatus.DRAFT), squad};
                Cursor cursor = db.query("messages", ALL, "status != ? AND squad LIKE ?", args, null, null, "created DESC");
                List<MessageEntity> messages = new ArrayList<>(cursor.getCount());
                // Stops reading rows once the subscriber disposes. RxJava then ignores onSuccess
                // on the disposed emitter, so the partial list goes nowhere.
                while (cursor.moveToNext() && !emitter.isDisposed()) {
                    MessageEntity message = map(cursor);
                    messages.add(message);
                }
                cursor.close();

                LogUtil.sqliteLog("SqliteStorage.messages.get, time: " + (System.currentTimeMillis() - time) + " ms");

                emitter.onSuccess(messages);
            }
        });
    }

    /**
     * Returns all messages with this status, in no set order. Unlike get, it does not exclude
     * drafts, so status DRAFT returns them.
     */
    @Override
    public Single<List<MessageEntity>> getAllWithStatus(int status) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                String[] args = {String.valueOf(status)};
                Cursor cursor = db.query("messages", ALL, "status = ?", args, null, null, null);
                List<MessageEntity> messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext() && !emitter.isDisposed()) {
                    MessageEntity message = map(cursor);
                    messages.add(message);
                }
                cursor.close();

                LogUtil.sqliteLog("SqliteStorage.messages.getAllWithStatus, time: " + (System.currentTimeMillis() - time) + " ms");

                emitter.onSuccess(messages);
            }
        });
    }

    /**
     * Returns the newest message of the squad with this status, or an empty Optional. The LIMIT
     * works inside the orderBy argument because that text is placed right after ORDER BY.
     */
    @Override
    public Single<Optional<MessageEntity>> findLastByStatus(String squad, int status) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            String[] args = {String.valueOf(status), squad};
            Cursor cursor = db.query("messages", ALL, "status = ? AND squad LIKE ?", args, null, null, "created DESC LIMIT 1");
            MessageEntity message = cursor.moveToNext() ? map(cursor) : null;
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.messages.findLastByStatus, time: " + (System.currentTimeMillis() - time) + " ms");
            emitter.onSuccess(Optional.wrap(message));
        });
    }

    /**
     * Returns the message with this status and the lowest _id, or empty. replace keeps the old id,
     * so a replaced message keeps its place in this order.
     */
    @Override
    public Single<Optional<MessageEntity>> firstWithStatus(int status) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            String[] args = {String.valueOf(status)};
            Cursor cursor = db.query("messages", ALL, "status = ?", args, null, null, "_id ASC LIMIT 1");
            MessageEntity message = cursor.moveToNext() ? map(cursor) : null;
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.messages.firstWithStatus, time: " + (System.currentTimeMillis() - time) + " ms, status: " + status + ", found: " + (message != null));
            emitter.onSuccess(Optional.wrap(message));
        });
    }

    /**
     * Sets one row's status. The Completable fails with NotFoundException when no row has this id,
     * unlike deleteById, which completes either way.
     */
    @Override
    public Completable changeStatus(long id, int newStatus) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            String[] args = {String.valueOf(id)};
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                int count = db.update("messages", values, "_id = ?", args);
                LogUtil.sqliteLog("SqliteStorage.messages.changeStatus, time: " + (System.currentTimeMillis() - time) + " ms, id: " + id + ", status: " + newStatus);
                if (count > 0) {
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new NotFoundException());
                }
            }
        });
    }

    /**
     * Deletes those of the given ids whose row has a null or local numeric slug, and emits the ids
     * actually deleted. Ids with a server slug, or with no row, are left alone. For example, with
     * ids {3, 9}, where row 3 has slug "3" and row 9 has "abc", only 3 is deleted and emitted.
     */
    @Override
    public Single<Collection<Long>> removeWithoutSlug(Collection<Long> ids) {
        return Single.create(emitter -> {
            // An empty input returns at once without touching the database.
            if (ids.isEmpty()) {
                emitter.onSuccess(Collections.emptyList());
                return;
            }
            long time = System.currentTimeMillis();
            Set<Long> toDelete = new HashSet<>(0);
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();

                try {
                    // The ids are longs, so they are joined straight into the SQL text, for
                    // example "_id IN (3,9)", with no bound arguments.
                    Cursor cursor = db.query("messages", new String[]{"_id", "slug"}, "_id IN (" + StringUtils.join(ids, ",", String::valueOf) + ")", null, null, null, null);
                    while (cursor.moveToNext()) {
                        String slug = cursor.getString(cursor.getColumnIndex("slug"));
                        if (slug == null || isLocalSlug(slug)) {
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            toDelete.add(id);
                        }
                    }
                    cursor.close();

                    // Skips the DELETE when no row qualifies.
                    if (OtherUtils.nonEmpty(toDelete)) {
                        String idsList = StringUtils.join(toDelete, ",", String::valueOf);
                        db.delete("messages", "_id IN (" + idsList + ")", null);
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();

                    // The logged count is the number of ids requested, not the number deleted.
                    LogUtil.sqliteLog("SqliteStorage.messages.removeWithoutSlug, time: " + (System.currentTimeMillis() - time)
                            + " ms, count: " + ids.size());
                    emitter.onSuccess(toDelete);
                } catch (Exception e) {
                    db.endTransaction();
                    LogUtil.sqliteLog("removeWithoutSlug, e: " + e);
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Deletes the row with this id and completes whether or not a row matched; the count is only
     * logged.
     */
    @Override
    public Completable deleteById(long id) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                String[] args = {String.valueOf(id)};
                int count = db.delete("messages", "_id = ?", args);
                LogUtil.sqliteLog("SqliteStorage.messages.deleteById, time: " + (System.currentTimeMillis() - time)
                        + " ms, count: " + count);
                emitter.onComplete();
            }
        });
    }

    /**
     * Deletes every row whose slug matches by LIKE, so more than one row can go. Completes even
     * when none matched.
     */
    @Override
    public Completable deleteBySlug(String slug) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getWritableDatabase();
                String[] args = {slug};
                int count = db.delete("messages", "slug LIKE ?", args);
                LogUtil.sqliteLog("SqliteStorage.messages.deleteBySlug, time: " + (System.currentTimeMillis() - time)
                        + " ms, count: " + count);
                emitter.onComplete();
            }
        });
    }

    /**
     * Toggles one reaction on the message with this slug by rewriting its reactions JSON. Nothing
     * is written when no row matches, when the column yields null, or when the reaction is already
     * in the requested state.
     */
    @Override
    public Completable changeReaction(String slug, String reactionSlug, boolean status) {
        return Completable.fromAction(() -> {
            synchronized (lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                String[] args = {slug};
                Cursor cursor = db.query("messages", new String[]{"reactions"}, "slug LIKE ?", args, null, null, null);
                List<ReactionEntity> likes = null;
                if (cursor.moveToNext()) {
                    likes = extractJson(cursor, 0, likesType, gson);
                }
                cursor.close();

                if (likes != null) {
                    boolean found = false;
                    // Two worked cases: count 3, not liked, status true gives liked with count 4.
                    // Count 1, liked, status false gives count 0, and the entry is removed.
                    for (ReactionEntity like : likes) {
                        if (like.getSlug().equals(reactionSlug)) {
                            if (like.isLiked() == status) {
                                // already in the requested state
                                return;
                            }
                            like.setLiked(status);
                            found = true;
                            int count = like.getCount();
                            // Math.max keeps the count from going below 0.
                            like.setCount(Math.max(0, status ? count + 1 : count - 1));
                            if (like.getCount() == 0) {
                                // Removing inside the for-each works only because the break below
                                // ends the loop before the iterator moves again. Without it, the
                                // next step would throw ConcurrentModificationException.
                                likes.remove(like);
                            }
                            break;
                        }
                    }
                    // An unknown reaction is added with count 1 only when turning it on. Turning
                    // off an unknown reaction writes the list back unchanged.
                    if (!found && status) {
                        likes.add(new ReactionEntity(reactionSlug, 1, true));
                    }
                    ContentValues values = new ContentValues();
                    values.put("reactions", toJsonOrNull(gson, likes));
                    // The update uses the same LIKE slug match as the read above.
                    db.update("messages", values, "slug LIKE ?", args);

                    LogUtil.sqliteLog("SqliteStorage.messages.changeReaction, remains: " + likes.size());
                }
            }
        });
    }

    /**
     * Returns the slugs of SENT, unread messages in the squad whose sender does not match user.
     * Slugs are returned as stored, so, unlike in map, local numeric ones are not filtered out.
     */
    @Override
    public Single<List<String>> getUnreadSlugs(String squad, String user) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            // read is stored as 0 or 1, so "0" selects unread rows.
            String[] args = {squad, String.valueOf(MessageStatus.SENT), "0", user};
            List<String> result = new ArrayList<>();
            synchronized (lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.query("messages",
                        new String[]{"slug"},
                        "squad LIKE ? AND "
                                + "status = ? AND "
                                + "read = ? AND "
                                + "sender NOT LIKE ?",
                        args, null, null, null);
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
                cursor.close();
            }
            // Logging and emitting happen after the lock is released.
            LogUtil.sqliteLog("SqliteStorage.messages.getUnreadSlugs, time: " + (System.currentTimeMillis() - time) + " ms, count: " + result.size());
            emitter.onSuccess(result);
        });
    }

    /**
     * True when at least one row's slug matches by LIKE.
     */
    @Override
    public Single<Boolean> hasMessage(String slug) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase db = helper.getReadableDatabase();
                String[] args = {slug};
                boolean existing = true;
                Cursor cursor = db.query("messages", new String[]{"_id"}, "slug LIKE ?", args, null, null, null);
                if (cursor.getCount() <= 0) {
                    existing = false;
                }
                cursor.close();

                LogUtil.sqliteLog("SqliteStorage.messages.hasMessage, time: " + (System.currentTimeMillis() - time) + " ms, exists: " + existing);
                emitter.onSuccess(existing);
            }
        });
    }

    /**
     * Builds the row values for one message, covering every column except _id; created must be
     * non-null. Nested objects become Gson JSON, absent ones null, and map reads them back through
     * extractJson. A null slug is written as null and filled in afterwards by put or replace.
     */
    private ContentValues createCv(MessageEntity message) {
        ContentValues values = new ContentValues();
        values.put("slug", message.getSlug());
        values.put("created", message.getCreated().getTime());
        values.put("sender", message.getSender());
        values.put("squad", message.getSquad());
        values.put("content", message.getContent());
        values.put("read", message.isRead());
        values.put("status", message.getStatus());
        // The Uri is stored as its string form and parsed back in map.
        values.put("img_uri", message.getImage() == null ? null : message.getImage().toString());
        values.put("img_w", message.getImageWidth());
        values.put("img_h", message.getImageHeight());
        values.put("user", message.getUser());
        values.put("call", message.getCall() == null ? null : gson.toJson(message.getCall()));
        values.put("forward", message.getForward() == null ? null : gson.toJson(message.getForward()));
        values.put("gif", toJsonOrNull(gson, message.getGif()));
        values.put("mtype", message.getType());
        values.put("added_by", message.getAddedBy());
        values.put("sticker", message.getSticker() != null ? gson.toJson(message.getSticker()) : null);
        values.put("account", message.getAccount() != null ? gson.toJson(message.getAccount()) : null);
        values.put("gift_slug", message.getGiftSlug());
        values.put("adult", message.isAdult());
        values.put("reactions", message.getReactions() != null ? gson.toJson(message.getReactions()) : null);
        return values;
    }
}

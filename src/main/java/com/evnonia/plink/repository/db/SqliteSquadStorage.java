/*
 * Stores squads, their voice members and the recommended-squad list in local SQLite tables. Each
 * operation is wrapped in a lazy RxJava Completable or Single that does its work only when
 * subscribed. Writes go through createCV, which flattens a SquadEntity into columns, and reads go
 * through map, which rebuilds one from a row selected with ALL_COLUMNS, so those three must stay
 * in step. Rows carry an actual flag: putActual can clear it on every row before inserting a fresh
 * list, patch sets it again on rows it touches, and getAllActual reads only flagged rows.
 */
package com.evnonia.plink.repository.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnonia.plink.repository.DbHelper;
import com.evnonia.plink.repository.MessageEntity;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SqliteSquadStorage extends AbsSqliteStorage implements ISquadStorage {

    /**
     * Column order is positional: map reads index 0 as slug through 19 as joined, so reordering or
     * inserting here shifts every read. The actual and last_message_time columns written by
     * createCV are not listed here, so they are never read back.
     */
    private static final String[] ALL_COLUMNS = new String[]{
            "slug", "created", "interlocutor_slug", "name",
            "avatar", "tet_a_tet", "platform", "owner",
            "game", "last_message", "unread_counter", "is_open",
            "is_muted", "is_favorite", "conference_active_participants",
            "shared", "members_count", "ext_tetatet_name", "event",
            "joined"

    };

    /**
     * Each method asks this helper for a readable or writable database on every call.
     */
    private final DbHelper helper;

    public SqliteSquadStorage(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * Flattens a squad into a row. Dates become epoch milliseconds or null, while game, last
     * message and event become JSON. Booleans are stored by ContentValues as 1 or 0, which map
     * later tests with == 1.
     */
    private ContentValues createCV(SquadEntity squad, boolean actual) {
        ContentValues cv = new ContentValues();
        cv.put("created", squad.getCreated() == null ? null : squad.getCreated().getTime());
        cv.put("slug", squad.getSlug());
        cv.put("name", squad.getName());
        cv.put("avatar", squad.getAvatar());
        cv.put("tet_a_tet", squad.isTetAtet());
        cv.put("platform", squad.getPlatform());
        cv.put("owner", squad.getOwnerSlug());
        cv.put("game", squad.getGame() == null ? null : gson.toJson(squad.getGame()));
        cv.put("last_message", squad.getLastMessage() == null ? null : gson.toJson(squad.getLastMessage()));
        cv.put("unread_counter", squad.getUnreadCount());
        // Overwrites the last_message put above and also fills last_message_time, the sort key for
        // findByName and getAllActual. A message with no created date gives a null time, which
        // SQLite sorts last under DESC.
        if (squad.getLastMessage() != null) {
            cv.put("last_message", gson.toJson(squad.getLastMessage()));
            cv.put("last_message_time", squad.getLastMessage().getCreated() == null ? null : squad.getLastMessage().getCreated().getTime());
        } else {
            cv.putNull("last_message_time");
            cv.putNull("last_message");
        }
        cv.put("is_open", squad.isOpen());
        cv.put("is_muted", squad.isMuted());
        cv.put("is_favorite", squad.isFavorite());
        cv.put("conference_active_participants", squad.getConferenceActiveParticipants());
        cv.put("interlocutor_slug", squad.getInterlocutorSlug());
        cv.put("shared", squad.isShared());
        cv.put("members_count", squad.getMembersCount());
        // Lower-cased so that the lower-cased pattern built in findByName can match it.
        // getExtras() must return non-null here or the call throws.
        cv.put("ext_tetatet_name", toLowerCase(squad.getExtras().getTetatetName()));
        cv.put("actual", actual);
        cv.put("event", toJsonOrNull(gson, squad.getEvent()));
        cv.put("joined", squad.isJoined());
        return cv;
    }


    private static String toLowerCase(String s) {
        return s != null ? s.toLowerCase() : null;
    }

    /**
     * Inserts a batch marked actual inside one transaction. With dropOld true, every existing row
     * is first set actual = false, so rows missing from data stay stored but drop out of
     * getAllActual; an empty list then leaves nothing actual. An exception ends the transaction
     * uncommitted, rolling back both the reset and the inserts, and is passed to tryOnError.
     */
    @Override
    public Completable putActual(List<SquadEntity> data, boolean dropOld) {
        return Completable.create((CompletableEmitter emitter) -> {
            long sTime = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (dropOld) {
                    ContentValues cv = new ContentValues();
                    cv.put("actual", false);
                    db.update("squads", cv, null, null);
                }
                for (SquadEntity item : data) {
                    db.insert("squads", null, createCV(item, true));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                LogUtil.sqliteLog("SqliteStorage.squads.put, time: " + (System.currentTimeMillis() - sTime) + " ms, count: " + data.size());
                emitter.onComplete();
            } catch (Exception ex) {
                db.endTransaction();
                emitter.tryOnError(ex);
            }
        });
    }

    /**
     * Inserts one squad_members row whose voice_members holds the voice list joined with commas,
     * or null when the list is null. It runs without a transaction.
     */
    @Override
    public Completable saveMembers(String squad, SquadMembersEntity members) {
        return Completable.create((CompletableEmitter e) -> {
            long sTime = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("voice_members", members.getVoice() == null ? null : StringUtils.join(members.getVoice(), ",", s -> s));
            cv.put("squad_slug", squad);
            db.insert("squad_members", null, cv);
            LogUtil.sqliteLog("SqliteStorage.squads.saveMembers, time: " + (System.currentTimeMillis() - sTime) + " ms");
            e.onComplete();
        });
    }

    /**
     * Indices 0 to 5 follow the local columns array, not ALL_COLUMNS, and joined is true only when
     * it is stored as 1. An empty table gives an empty list.
     */
    @Override
    public Single<List<HubSquadEntity>> getRecommendedSquads() {
        return Single.fromCallable(() -> {
            String[] columns = {"slug", "title", "game", "members", "avatar", "joined"};
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("recommended_squads", columns, null, null, null, null, null);
            List<HubSquadEntity> res = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                res.add(new HubSquadEntity(c.getString(0))
                        .setTitle(c.getString(1))
                        .setGame(extractJson(c, 2, GameEntity.class, gson))
                        .setMembers(c.getInt(3))
                        .setAvatar(c.getString(4))
                        .setJoined(c.getInt(5) == 1));
            }
            c.close();
            return res;
        });
    }

    /**
     * Replaces the list atomically: the delete and all inserts commit together. If anything throws
     * before setTransactionSuccessful, the finally block ends the transaction uncommitted and the
     * previous list survives. An empty squads list leaves the table empty.
     */
    @Override
    public Completable replaceRecommendedSquads(List<HubSquadEntity> squads) {
        return Completable.fromAction(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("recommended_squads", null, null);
                for (HubSquadEntity squad : squads) {
                    ContentValues cv = new ContentValues();
                    cv.put("slug", squad.getSlug());
                    cv.put("title", squad.getTitle());
                    cv.put("avatar", squad.getAvatar());
                    cv.put("game", toJsonOrNull(gson, squad.getGame()));
                    cv.put("members", squad.getMembers());
                    cv.put("joined", squad.isJoined());
                    db.insert("recommended_squads", null, cv);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Only the first row with this exact slug is used. A missing row yields an empty voice list
     * rather than an error.
     */
    @Override
    public Single<SquadMembersEntity> getMembers(String slug) {
        return Single.create((SingleEmitter<SquadMembersEntity> e) -> {
            long sTime = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            String sel = "squad_slug = ?";
            String[] selArgs = new String[]{slug};
            String[] columns = new String[]{"voice_members"};
            Cursor c = db.query("squad_members", columns, sel, selArgs, null, null, null);
            SquadMembersEntity res = new SquadMembersEntity();
            if (c.moveToNext()) {
                res.setVoice(extractStringList(c, 0, new ArrayList<>(0)));
            } else {
                res.setVoice(new ArrayList<>(0));
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.getMembers, time: " + (System.currentTimeMillis() - sTime));
            e.onSuccess(res);
        });
    }

    /**
     * Fills a squad from the cursor's current row by position in ALL_COLUMNS. Index 0, the slug,
     * is read by callers because it goes into the SquadEntity constructor.
     */
    private void map(Cursor c, SquadEntity squad) {
        squad.setCreated(extractDateFrom(c, 1));
        squad.setInterlocutorSlug(c.getString(2));
        squad.setName(c.getString(3));
        squad.setAvatar(c.getString(4));
        squad.setTetAtet(c.getInt(5) == 1);
        squad.setPlatform(c.getString(6));
        squad.setOwnerSlug(c.getString(7));
        String gameStr = c.getString(8);
        // A value that OtherUtils.isEmpty accepts becomes a null game instead of being parsed by
        // Gson.
        squad.setGame(OtherUtils.isEmpty(gameStr) ? null : gson.fromJson(gameStr, GameEntity.class));
        String lastMessage = c.getString(9);
        squad.setLastMessage(OtherUtils.isEmpty(lastMessage) ?
                null : gson.fromJson(lastMessage, MessageEntity.class));
        squad.setUnreadCount(c.getInt(10));
        squad.setOpen(c.getInt(11) == 1);
        squad.setMuted(c.getInt(12) == 1);
        squad.setFavorite(c.getInt(13) == 1);
        squad.setConferenceActiveParticipants(c.getInt(14));
        squad.setShared(c.getInt(15) == 1);
        squad.setMembersCount(c.getInt(16));
        squad.getExtras().setTetatetName(c.getString(17));
        squad.setEvent(extractJson(c, 18, EventEntity.class, gson));
        squad.setJoined(c.getInt(19) == 1);
    }

    /**
     * Matches squads whose name or lower-cased one-to-one name contains s, newest last message
     * first. For s = "  Bob " the pattern becomes "%bob%", which matches a stored name "Bobby"
     * because SQLite's LIKE also ignores ASCII case. A null s throws inside the lambda, and
     * Single.create turns that into an error.
     */
    @Override
    public Single<List<SquadEntity>> findByName(String s) {
        return Single.create((SingleEmitter<List<SquadEntity>> e) -> {
            long sTime = System.currentTimeMillis();
            String sel = "name LIKE ? OR ext_tetatet_name LIKE ?";
            String pattern = "%" + s.trim().toLowerCase() + "%";
            String[] selArgs = new String[]{pattern, pattern};
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("squads", ALL_COLUMNS, sel, selArgs, null, null, "last_message_time DESC");
            List<SquadEntity> res = new ArrayList<>(c.getCount());
            // The isDisposed check stops reading once the subscriber is gone; a disposed emitter
            // no longer delivers the later onSuccess.
            while (c.moveToNext() && !e.isDisposed()) {
                SquadEntity squad = new SquadEntity(c.getString(0));
                map(c, squad);
                res.add(squad);
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.findByName, time: " + (System.currentTimeMillis() - sTime) + " ms, count: " + res.size());
            e.onSuccess(res);
        });
    }

    /**
     * A row qualifies only if it is actual and is also joined or one-to-one. Rows without a last
     * message time come last.
     */
    @Override
    public Single<List<SquadEntity>> getAllActual() {
        return Single.create((SingleEmitter<List<SquadEntity>> e) -> {
            long sTime = System.currentTimeMillis();
            String sel = "actual = ? AND (joined = ? OR tet_a_tet = ?)";
            String[] selArgs = new String[]{"1", "1", "1"};
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("squads", ALL_COLUMNS, sel, selArgs, null, null, "last_message_time DESC");
            List<SquadEntity> res = new ArrayList<>(c.getCount());
            while (c.moveToNext() && !e.isDisposed()) {
                SquadEntity squad = new SquadEntity(c.getString(0));
                map(c, squad);
                res.add(squad);
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.getAll, time: " + (System.currentTimeMillis() - sTime) + " ms, count: " + res.size());
            e.onSuccess(res);
        });
    }

    /**
     * When no row matches, squad stays null and is passed as-is to Optional.wrap. If several rows
     * share the slug, only the first is read.
     */
    @Override
    public Single<Optional<SquadEntity>> findOne(String id) {
        return Single.create((SingleEmitter<Optional<SquadEntity>> e) -> {
            long sTime = System.currentTimeMillis();
            String sel = "slug = ?";
            String[] selArgs = new String[]{id};
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("squads", ALL_COLUMNS, sel, selArgs, null, null, null);
            boolean hasItem = c.moveToNext();
            SquadEntity squad = null;
            if (hasItem) {
                squad = new SquadEntity(c.getString(0));
                map(c, squad);
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.findOne, time: " + (System.currentTimeMillis() - sTime) + " ms, found: " + (squad != null));
            e.onSuccess(Optional.wrap(squad));
        });
    }

    /**
     * Scans the whole table and filters by ids in memory, so the cost grows with the table rather
     * than with ids. Slugs with no row are simply absent from the bundle; the log compares the
     * requested count with bundle.count().
     */
    @Override
    public Single<IBundle<SquadEntity>> findAll(Set<String> ids) {
        return Single.create((SingleEmitter<IBundle<SquadEntity>> e) -> {
            long sTime = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("squads", ALL_COLUMNS, null, null, null, null, null);
            IBundle<SquadEntity> bundle = new HashMapBundle<>(ids.size());
            while (c.moveToNext() && !e.isDisposed()) {
                String slug = c.getString(0);
                if (ids.contains(slug)) {
                    SquadEntity squad = new SquadEntity(slug);
                    map(c, squad);
                    bundle.put(squad);
                }
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.findAll, time: " + (System.currentTimeMillis() - sTime) + " ms, count: " + ids.size() + ", found: " + bundle.count());
            e.onSuccess(bundle);
        });
    }

    /**
     * Applies partial updates in one transaction and returns the patches that hit an existing row.
     * Each sub-update is checked on its own, so one patch can set several columns. With three
     * patches where one names an unknown slug, completed holds the other two. Every patch also
     * sets actual = true, so a patch with no sub-updates still re-marks its row.
     */
    @Override
    public Single<List<SquadPatch>> patch(List<SquadPatch> patches) {
        return Single.create((SingleEmitter<List<SquadPatch>> e) -> {
            long sTime = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                List<SquadPatch> completed = new ArrayList<>(patches.size());

                for (SquadPatch patch : patches) {
                    String selection = "slug = ?";
                    String[] selectionArgs = {patch.getSquad()};
                    ContentValues cv = new ContentValues();

                    if (patch.getMessageUpdate() != null) {
                        MessageEntity message = patch.getMessageUpdate().getMessage();
                        // A message update carrying a null message clears both last_message and
                        // its sort time.
                        cv.put("last_message", message == null ? null : gson.toJson(message));
                        cv.put("last_message_time", message == null ? null :
                                (message.getCreated() == null ? null : message.getCreated().getTime()));
                    } if (patch.getUnreadUpdate() != null) {
                        cv.put("unread_counter", patch.getUnreadUpdate().getCount());
                    } if (patch.getMuteUpdate() != null) {
                        cv.put("is_muted", patch.getMuteUpdate().isMuted());
                    } if (patch.getFavoriteUpdate() != null) {
                        cv.put("is_favorite", patch.getFavoriteUpdate().isFavorite());
                    } if (patch.getVoiceMembersUpdate() != null) {
                        cv.put("conference_active_participants", patch.getVoiceMembersUpdate().getCount());
                    } if (patch.getEventUpdate() != null) {
                        cv.put("event", toJsonOrNull(gson, patch.getEventUpdate().getEvent()));
                    }
                    cv.put("actual", true);

                    // rows is 0 when no squad has this slug, which keeps the patch out of
                    // completed.
                    int rows = helper.getWritableDatabase().update("squads", cv, selection, selectionArgs);
                    if (rows > 0) {
                        completed.add(patch);
                    }
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.squads.patch, time: " + (System.currentTimeMillis() - sTime) + " ms, count: " + patches.size() + ", comleted: " + completed.size());
                e.onSuccess(completed);
            } catch (Exception ex) {
                db.endTransaction();
                e.tryOnError(ex);
            }
        });
    }

    /**
     * Removes only the squads row and leaves squad_members untouched. Completion does not depend
     * on whether a row existed; deleted is used only in the log.
     */
    @Override
    public Completable delete(String slug) {
        return Completable.create((CompletableEmitter e) -> {
            long sTime = System.currentTimeMillis();
            // Exact, case-sensitive match on the slug.
            String sel = "slug = ?";
            String[] selArgs = new String[]{slug};
            SQLiteDatabase db = helper.getWritableDatabase();
            int deleted = db.delete("squads", sel, selArgs);
            LogUtil.sqliteLog("SqliteStorage.squads.delete, time: " + (System.currentTimeMillis() - sTime) + " ms, found: " + (deleted > 0));
            e.onComplete();
        });
    }

    /**
     * The slug is a LIKE pattern with no wildcards added. It therefore matches the whole value,
     * ignoring ASCII case in SQLite, while any % or _ inside it act as wildcards. Only the first
     * matching row is returned.
     */
    @Override
    public Single<Optional<SquadEntity>> findTet2tet(String slug) {
        return Single.create((SingleEmitter<Optional<SquadEntity>> e) -> {
            long sTime = System.currentTimeMillis();
            String sel = "tet_a_tet = ? AND interlocutor_slug LIKE ?";
            String[] selArgs = new String[]{"1", slug};
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("squads", ALL_COLUMNS, sel, selArgs, null, null, null);
            boolean hasItem = c.moveToNext();
            SquadEntity squad = null;
            if (hasItem) {
                squad = new SquadEntity(c.getString(0));
                map(c, squad);
            }
            c.close();
            LogUtil.sqliteLog("SqliteStorage.squads.findTet2tet, time: " + (System.currentTimeMillis() - sTime) + " ms, found: " + (squad != null));
            e.onSuccess(Optional.wrap(squad));
        });
    }

}

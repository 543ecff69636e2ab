/*
 * Stores a user's game entries, game statistics, stats previews and per-game swipe counters in
 * Android SQLite, and wraps each operation in an RxJava Single or Completable whose body runs only
 * when subscribed. User games live in the usergames table. createCV writes its row format and
 * mapUserGame reads it back, and both lookup methods share findUserGamesGames, which selects by
 * stored slug hash codes and then filters by exact slug. Bulk writes run in one transaction that
 * can first delete the rows being replaced, so a failure rolls back both the delete and the
 * inserts.
 */
package com.evnonia.plink.repository.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnonia.plink.repository.DbHelper;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class SqliteGameStorage extends AbsSqliteStorage implements IGameStorage {

    /**
     * Each operation asks this helper for a readable or writable database when it is subscribed,
     * not when the Single or Completable is built.
     */
    private final DbHelper helper;

    /**
     * The position of each name here is the index mapUserGame reads it by: 0 is slug, 9 is the
     * JSON stats_related_game and 12 is webstats. Reordering or inserting a name means changing
     * those indices too. The user and slug_hashcode columns are written by createCV but never read
     * back.
     */
    private static final String[] USERS_COLUMNS = new String[]{
            "slug",
            "name",
            "picture",
            "logo",
            "platform",
            "prediction_enabled",
            "statistics_available",
            "filters_available",
            "liked_matches",
            "stats_related_game",
            "matching_enabled",
            "in_game_status",
            "webstats"
    };

    public SqliteGameStorage(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * Flags are stored as 1 or 0, so only a stored 1 reads back as true. Index 9 holds JSON and is
     * decoded into a StatsRelatedGameEntity with the inherited gson.
     */
    private UserGameEntity mapUserGame(Cursor cursor) {
        return new UserGameEntity(cursor.getString(0))
                .setName(cursor.getString(1))
                .setPicture(cursor.getString(2))
                .setLogo(cursor.getString(3))
                .setPlatform(cursor.getString(4))
                .setPredictionEnabled(cursor.getInt(5) == 1)
                .setStatisticsAvailable(cursor.getInt(6) == 1)
                .setFiltersAvailable(cursor.getInt(7) == 1)
                .setLikedMatches(cursor.getInt(8))
                .setStatsRelatedGame(extractJson(cursor, 9, StatsRelatedGameEntity.class, gson))
                .setMatchingEnabled(cursor.getInt(10) == 1)
                .setInGameStatus(cursor.getString(11))
                .setWebstats(cursor.getInt(12) == 1);
    }

    @Override
    public Single<IBundle<UserGameEntity>> findAllFull(Set<String> slugs) {
        return Single.create(emitter -> {
            // Returning early on an empty set also keeps findUserGamesGames from building an empty
            // "IN ()" list.
            if (slugs.isEmpty()) {
                emitter.onSuccess(new HashMapBundle<>(0));
                return;
            }
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            IBundle<UserGameEntity> ret = new HashMapBundle<>(slugs.size());
            // Passing null as the user slug drops the user condition, so matching rows of every
            // user are collected.
            findUserGamesGames(db, slugs, ret, emitter, null);
            LogUtil.sqliteLog("SqliteStorage.games.findAllForUser, time: "
                    + (System.currentTimeMillis() - time) + " ms, count: " + slugs.size()
                    + ", found: " + ret.count());
            // If the subscriber disposed during the scan, the bundle may be partial, but RxJava
            // ignores onSuccess on a disposed emitter.
            emitter.onSuccess(ret);
        });
    }


    @Override
    public Single<IBundle<UserGameEntity>> findAllForUser(String userSlug, Set<String> slugs) {
        return Single.create(emitter -> {
            if (slugs.isEmpty()) {
                emitter.onSuccess(new HashMapBundle<>(0));
                return;
            }
            SQLiteDatabase db = helper.getReadableDatabase();
            IBundle<UserGameEntity> ret = new HashMapBundle<>(slugs.size());
            // The user condition here uses "=", an exact match, unlike the LIKE used by the other
            // methods of this class.
            findUserGamesGames(db, slugs, ret, emitter, userSlug);
            emitter.onSuccess(ret);
        });
    }

    /**
     * Uses String.hashCode, the same function createCV uses for slug_hashcode, so the values line
     * up with the stored column. For example, "ab" gives 97*31+98 = 3105.
     */
    private static List<Integer> slugsToHashCodes(Collection<String> slugs) {
        List<Integer> ret = new ArrayList<>(slugs.size());
        for (String s : slugs)
            ret.add(s.hashCode());
        return ret;
    }

    private void findUserGamesGames(SQLiteDatabase db,
                                    Set<String> slugs,
                                    IBundle<UserGameEntity> bundle,
                                    SingleEmitter<?> emitter,
                                    String userSlug) {
        String where;
        String[] selectionArgs;
        // The hash codes are written into the SQL as integer literals, not bound arguments. For
        // slugs {"ab"} and user "u1" the clause is "user = ? AND slug_hashcode IN (3105)" with
        // args {"u1"}. Negative hash codes print with a leading minus sign.
        if (userSlug != null) {
            where = "user = ? AND slug_hashcode IN ("
                    + StringUtils.join(slugsToHashCodes(slugs), ",", String::valueOf) + ")";
            selectionArgs = new String[]{userSlug};
        } else {
            where = "slug_hashcode IN ("
                    + StringUtils.join(slugsToHashCodes(slugs), ",", String::valueOf) + ")";
            selectionArgs = new String[0];
        }
        Cursor cursor = db.query(
                "usergames",
                USERS_COLUMNS,
                where,
                selectionArgs,
                null,
                null,
                null
        );
        // hash codes may collide, so the slug itself is checked as well
        while (cursor.moveToNext() && !emitter.isDisposed()) {
            UserGameEntity game = mapUserGame(cursor);
            if (slugs.contains(game.getSlug()))
                bundle.put(game);
        }
        cursor.close();
    }

    /**
     * slug_hashcode must come from the same String.hashCode call as slugsToHashCodes, or
     * findUserGamesGames would not find the row. The Boolean puts become 1 or 0 in SQLite, which
     * mapUserGame relies on.
     */
    private ContentValues createCV(String userSlug, UserGameEntity item) {
        ContentValues cv = new ContentValues();
        cv.put("slug", item.getSlug());
        cv.put("slug_hashcode", item.getSlug().hashCode());
        cv.put("user", userSlug);
        cv.put("name", item.getName());
        cv.put("picture", item.getPicture());
        cv.put("logo", item.getLogo());
        cv.put("platform", item.getPlatform());
        cv.put("prediction_enabled", item.isPredictionEnabled());
        cv.put("statistics_available", item.isStatisticsAvailable());
        cv.put("filters_available", item.isFiltersAvailable());
        cv.put("liked_matches", item.getLikedMatches());
        cv.put("stats_related_game", toJsonOrNull(gson, item.getStatsRelatedGame()));
        cv.put("matching_enabled", item.isMatchingEnabled());
        cv.put("in_game_status", item.getInGameStatus());
        cv.put("webstats", item.isWebstats());
        return cv;
    }

    @Override
    public Single<List<UserGameEntity>> getUserGames(String userSlug, Boolean matching, Set<String> filterSlugs) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            String selection;
            String[] selectionArgs;
            // A null matching returns all of the user's games. Otherwise the flag is sent as "1"
            // or "0", the same values createCV stores.
            if (matching != null) {
                selection = "user LIKE ? AND matching_enabled = ?";
                selectionArgs = new String[]{userSlug, matching ? "1" : "0"};
            } else {
                selection = "user LIKE ?";
                selectionArgs = new String[]{userSlug};
            }
            Cursor cursor = db.query(
                    "usergames",
                    USERS_COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            List<UserGameEntity> games = new ArrayList<>();
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                UserGameEntity game = mapUserGame(cursor);
                // A null filterSlugs keeps every row, while an empty set keeps none.
                if (filterSlugs == null || filterSlugs.contains(game.getSlug())) {
                    games.add(mapUserGame(cursor));
                }
            }
            cursor.close();
            LogUtil.sqliteLog("SqliteStorage.games.getUserGames, time: "
                    + (System.currentTimeMillis() - time) + " ms, count: " + games.size());
            emitter.onSuccess(games);
        });
    }

    @Override
    public Single<Optional<UserGameEntity>> findOne(String userSlug, String slug) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            UserGameEntity item = null;
            // SQLite LIKE compares ASCII letters without regard to case, so these slug conditions
            // are not exact string matches.
            String selection = "user LIKE ? AND slug LIKE ?";
            String[] selectionArgs = new String[]{userSlug, slug};
            Cursor cursor = db.query(
                    "usergames",
                    USERS_COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            // Only the first row the cursor yields is used, even if more rows match.
            if (cursor.moveToNext()) {
                item = mapUserGame(cursor);
            }
            cursor.close();
            LogUtil.sqliteLog("SqliteStorage.games.findOne, time: "
                    + (System.currentTimeMillis() - time) + ", found " + (item != null));
            // item is still null when nothing matched, and it is handed to Optional.wrap as is.
            emitter.onSuccess(Optional.wrap(item));
        });
    }

    @Override
    public Completable putStatistics(String userSlug, String slug, GameStatisticsEntity statistics) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("gameslug", slug);
            cv.put("userslug", userSlug);
            // Only the entries list is serialized. findStatistics rebuilds the entity from this
            // list alone.
            cv.put("data", gson.toJson(statistics.getEntries()));
            // Each call adds a new row. findStatistics reads the first matching row it gets.
            db.insert("gamestatisctics", null, cv);

            LogUtil.sqliteLog("SqliteStorage.games.putStatistics, time: "
                    + (System.currentTimeMillis() - time));
            emitter.onComplete();
        });
    }

    @Override
    public Completable deleteUserGames(String userSlug, String platform) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            String where = "user LIKE ? AND platform LIKE ?";
            String[] selectionArgs = new String[]{userSlug, platform};
            // Removes every game of this user on the given platform. The count is used only for
            // the log line.
            int count = db.delete("usergames", where, selectionArgs);
            LogUtil.sqliteLog("SqliteStorage.games.deleteUserGames, time: "
                    + (System.currentTimeMillis() - time) + ", count: " + count);
            emitter.onComplete();
        });
    }

    @Override
    public Single<Integer> getSwipeCount(String slug, int incBy) {
        return Single.create(emitter -> {
            int result;
            // The lock makes the read and the following write happen as one step for callers on
            // this instance. Without it, two concurrent increments could read the same value.
            synchronized (this) {
                SQLiteDatabase db = helper.getWritableDatabase();

                String where = "game_slug LIKE ?";
                String[] selectionArgs = {slug};
                String[] projection = new String[]{"swipe_count"};
                // 1. read
                Cursor cursor = db.query(
                        "swipe_counters",
                        projection,
                        where,
                        selectionArgs,
                        null,
                        null,
                        null
                );
                if (cursor.moveToNext()) {
                    result = cursor.getInt(0);
                } else {
                    result = 0;
                }
                cursor.close();
                // If incBy is zero or negative, nothing is written, and the method only reads and
                // reports.
                if (incBy > 0) {
                    // 2. increment
                    ContentValues cv = new ContentValues();
                    cv.put("swipe_count", result + incBy);
                    // A count above zero is taken to mean the row exists and is updated. Otherwise
                    // a new row holding the slug is inserted.
                    if (result > 0) {
                        db.update("swipe_counters", cv, where, selectionArgs);
                    } else {
                        cv.put("game_slug", slug);
                        db.insert("swipe_counters", null, cv);
                    }
                }
            }
            // Example: stored 4 and incBy 1 updates the row to 5 and emits 5. No row and incBy 2
            // inserts 2 and emits 2. incBy 0 emits the stored value unchanged.
            emitter.onSuccess(result + incBy);
        });
    }

    @Override
    public Completable saveStatsPreview(String userSlug, List<StatsPreviewEntity> previews, boolean clear) {
        return Completable.create(emitter -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The optional delete and all the inserts commit together or not at all.
            db.beginTransaction();
            try {
                if (clear) {
                    db.delete("stats",
                            "user_slug LIKE ?",
                            new String[]{userSlug});
                }
                for (StatsPreviewEntity e : previews) {
                    ContentValues cv = new ContentValues();
                    cv.put("user_slug", userSlug);
                    cv.put("game_slug", e.getGame().getSlug());
                    // The whole game is stored as JSON, and getStatsPreview decodes it back into a
                    // UserGameEntity.
                    cv.put("game", toJsonOrNull(gson, e.getGame()));
                    cv.put("content_text", e.getText());
                    cv.put("content_image", e.getImage());
                    db.insert("stats", null, cv);
                }
                // setTransactionSuccessful has to come before endTransaction to commit.
                // endTransaction alone rolls the work back.
                db.setTransactionSuccessful();
                db.endTransaction();
                emitter.onComplete();
            } catch (Exception ex) {
                // Ending the transaction without marking it successful undoes the delete and any
                // inserts. tryOnError delivers the failure only if the subscriber has not
                // disposed.
                db.endTransaction();
                emitter.tryOnError(ex);
            }
        });
    }

    private static final String[] STATS_PREVIEW_COLUMNS = new String[]{
            "game",
            "content_text",
            "content_image",
    };

    @Override
    public Single<List<StatsPreviewEntity>> getStatsPreview(String userSlug) {
        return Single.create(emitter -> {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query("stats",
                    STATS_PREVIEW_COLUMNS,
                    "user_slug LIKE ?",
                    new String[]{userSlug},
                    null, null, null);
            // getCount sizes the list up front, so it does not grow during the scan.
            List<StatsPreviewEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                result.add(new StatsPreviewEntity()
                        .setGame(extractJson(cursor, 0, UserGameEntity.class, gson))
                        .setText(cursor.getString(1))
                        .setImage(cursor.getString(2)));
            }
            cursor.close();
            emitter.onSuccess(result);
        });
    }


    private static final String[] STATISTICS_COLUMNS = new String[]{
            "data"
    };

    @Override
    public Single<Optional<GameStatisticsEntity>> findStatistics(String userSlug, String gameSlug) {
        return Single.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            GameStatisticsEntity item = null;
            String selection = "userslug LIKE ? AND gameslug LIKE ?";
            String[] selectionArgs = new String[]{userSlug, gameSlug};
            Cursor cursor = db.query(
                    "gamestatisctics",
                    STATISTICS_COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            if (cursor.moveToNext()) {
                String json = cursor.getString(0);
                // The TypeToken keeps the generic List element type, which erasure would otherwise
                // lose, so Gson builds Entry objects.
                List<GameStatisticsEntity.Entry> entries = gson.fromJson(json, new TypeToken<List<GameStatisticsEntity.Entry>>() {
                }.getType());
                item = new GameStatisticsEntity(entries);
            }
            cursor.close();
            LogUtil.sqliteLog("SqliteStorage.games.findStatistics, time: "
                    + (System.currentTimeMillis() - time) + ", found: " + (item != null));
            emitter.onSuccess(Optional.wrap(item));
        });
    }

    @Override
    public Completable putUserGames(String userSlug,
                                    Collection<UserGameEntity> games,
                                    String platform,
                                    boolean clear) {
        return Completable.create(emitter -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // With clear set, only this user's rows for the given platform are replaced, and
                // the rows for other platforms stay.
                if (clear) {
                    db.delete("usergames",
                            "user LIKE ? AND platform LIKE ?",
                            new String[]{userSlug, platform});
                }
                // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so a
                // failed row does not stop the loop or the commit.
                for (UserGameEntity item : games) {
                    db.insert("usergames",
                            null, createCV(userSlug, item));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                LogUtil.sqliteLog("SqliteStorage.games.putUserGames, time: "
                        + (System.currentTimeMillis() - time) + " ms, count: " + games.size());
                emitter.onComplete();
            } catch (Exception ex) {
                // Rolls back the platform delete together with any rows already inserted.
                db.endTransaction();
                emitter.tryOnError(ex);
            }
        });
    }

    @Override
    public Completable putUserGames(String userSlug,
                                    Collection<UserGameEntity> games,
                                    boolean clear, Boolean matchingEnabled) {
        return Completable.create(emitter -> {
            // With nothing to insert and nothing to clear, the method completes without opening
            // the database.
            if (games.isEmpty() && !clear) {
                emitter.onComplete();
                return;
            }
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (clear) {
                    String where;
                    String[] args;
                    // When matchingEnabled is set, the clear deletes only rows with that flag. For
                    // example, false deletes rows with matching_enabled 0 and keeps the ones
                    // stored with 1. A null value deletes all of the user's rows.
                    if (matchingEnabled != null) {
                        where = "user LIKE ? AND matching_enabled = ?";
                        args = new String[]{userSlug, matchingEnabled ? "1" : "0"};
                    } else {
                        where = "user LIKE ?";
                        args = new String[]{userSlug};
                    }
                    db.delete("usergames", where, args);
                }
                // An empty collection with clear set still runs the delete and commits, which
                // leaves the user's selected rows removed.
                for (UserGameEntity item : games) {
                    db.insert("usergames",
                            null, createCV(userSlug, item));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                LogUtil.sqliteLog("SqliteStorage.games.putUserGames, time: "
                        + (System.currentTimeMillis() - time) + " ms, count: " + games.size());
                emitter.onComplete();
            } catch (Exception ex) {
                // Both the delete and the inserts are undone before the error is reported.
                db.endTransaction();
                emitter.tryOnError(ex);
            }
        });
    }
}

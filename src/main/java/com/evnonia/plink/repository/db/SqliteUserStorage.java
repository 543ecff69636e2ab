/*
 * Caches users and online-desktop aliases in a local SQLite database and exposes the reads and
 * writes as RxJava Completable and Single sources, plus one synchronous query. Three projections
 * of the users table back three entity shapes (simple, normal and full); each is read through a
 * column array whose order a matching map method depends on, and written through a createCV
 * overload. Writes run in one transaction per call: each slug's row is updated, and a row is
 * inserted when the update matched nothing. Batch lookups by slug go through the integer
 * slug_hashcode column and then filter rows by the slug itself. Writes that rebuild friends, store
 * full users or change a playing game schedule a refresh of the now-playing widget.
 */
package com.evnonia.plink.repository.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnonia.plink.repository.DbHelper;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.widget.NowPlayingWidgetProvider;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class SqliteUserStorage extends AbsSqliteStorage implements IUserStorage {

    /**
     * Projection for UserEntity reads. mapNormal reads these by position, so index 13 must stay
     * "favorite" and index 21 "banned". Adding or reordering a name here means changing mapNormal
     * to match.
     */
    private static final String[] NORMAL_COLUMNS = new String[]{
            "slug", "username", "avatar", "online", "gender", "is_friend",
            "system_online", "playing_game", "level", "level_progress",
            "platforms", "last_time_online", "blocked", "favorite", "realname", "birth_date",
            "role", "background", "premium", "frame", "new_match", "banned"
    };

    /**
     * Projection for FullUserEntity reads, 49 columns consumed by position in mapFull. Unlike the
     * normal projection it puts "realname" at index 13 and has no "new_match" column.
     */
    private static final String[] ALL_COLUMNS = new String[]{
            "slug", "username", "avatar", "online", "gender", "is_friend",
            "system_online", "playing_game", "level", "level_progress",
            "platforms", "last_time_online", "blocked",
            "realname", "time_played", "last_day_statistics",
            "two_weeks_statistics", "genres", "games_amount",
            "following_count", "premium", "birth_date", "followers_count",
            "favorite", "role", "region", "who_can_call", "background", "personal_link", "email",
            "frame", "facebook_id", "created", "disable_matching_message", "motto", "snapchat_id",
            "communication_type", "banned", "country_code", "languages", "gifts_total",
            "gifts_unopened", "who_can_message", "tiktok_id", "pro_tag", "audio_intro", "blogger",
            "who_can_mention", "who_can_add_to_squad"
    };

    /**
     * Projection for SimpleUserEntity reads, consumed by position in mapSimple (index 0 slug
     * through index 11 banned).
     */
    private static final String[] SIMPLE_COLUMNS = new String[]{
            "slug", "username", "avatar", "online", "gender", "realname",
            "system_online", "last_time_online", "role", "premium", "frame", "banned"
    };

    /**
     * Widget refresh scheduling needs a Context that can be kept for the lifetime of this storage.
     */
    private final Context app;
    private final DbHelper helper;

    public SqliteUserStorage(Context app) {
        // Only the application context is kept, so holding this storage never pins a shorter-lived
        // context passed in by the caller.
        this.app = app.getApplicationContext();
        this.helper = DbHelper.getInstance(app);
    }

    @Override
    public Completable upsertSimple(Collection<SimpleUserEntity> entities) {
        // An empty batch completes at once without opening the database. The other upsert methods
        // have no such shortcut and still run an empty transaction.
        if (entities.isEmpty()) return Completable.complete();

        // Nothing below runs until the Completable is subscribed, and it runs on the subscriber's
        // thread or scheduler.
        return Completable.create(e -> {
            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                for (SimpleUserEntity entity : entities) {
                    // A simple entity fills only twelve columns plus slug_hashcode. The update
                    // therefore leaves every other stored column of an existing row untouched,
                    // while a newly inserted row gets the table defaults for them.
                    ContentValues cv = createCV(entity);

                    // Update-then-insert acts as the upsert: a return of 0 means no row had this
                    // slug, so one is inserted next. Both steps share the open transaction.
                    int updated = db.update("users", cv, "slug LIKE ?", new String[] {entity.getSlug()});

                    if (updated == 0) {
                        db.insert("users", null, cv);
                    }
                }
                // Marking success before endTransaction is what commits the batch. Any exception
                // before this point jumps to the catch, where endTransaction alone rolls every row
                // of the batch back.
                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.users.upsertSimple, time: " + (System.currentTimeMillis() - s) + " ms, count: " + entities.size());
                e.onComplete();
            } catch (Exception ex) {
                // Closing the transaction without the success mark discards all changes of this
                // call before the error is passed to the subscriber.
                db.endTransaction();
                e.tryOnError(ex);
            }
        });
    }

    @Override
    public Completable upsert(Collection<UserEntity> entities, boolean deleteOld) {
        return Completable.create(e -> {
            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                if (deleteOld) {
                    // The clearing update has no where clause and so touches every user row. It
                    // runs inside the same transaction as the writes, so a failure later restores
                    // the old flags too.
                    ContentValues cv = new ContentValues();
                    cv.put("is_friend", false);
                    db.update("users", cv, null, null);
                }
                for (UserEntity entity : entities) {
                    // The declared loop type picks the createCV(UserEntity) overload at compile
                    // time, which writes the normal columns including new_match and leaves the
                    // full-profile columns of existing rows as stored.
                    ContentValues cv = createCV(entity);

                    int updated = db.update("users", cv, "slug LIKE ?", new String[] {entity.getSlug()});

                    if (updated == 0) {
                        db.insert("users", null, cv);
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.users.upsert, time: " + (System.currentTimeMillis() - s) + " ms, count: " + entities.size());

                // The widget is refreshed only after a full friend rebuild, and only once the
                // transaction has committed.
                if (deleteOld) {
                    NowPlayingWidgetProvider.scheduleWidgetRefreshing(app);
                }
                e.onComplete();
            } catch (Exception ex) {
                db.endTransaction();
                e.tryOnError(ex);
            }
        });
    }

    @Override
    public Completable upsertFull(Collection<FullUserEntity> entities) {
        return Completable.create(e -> {
            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                for (FullUserEntity entity : entities) {
                    // Uses the FullUserEntity overload, which writes every full-profile column but
                    // not new_match. That column keeps its stored value on update and the table
                    // default on insert.
                    ContentValues cv = createCV(entity);

                    int updated = db.update("users", cv, "slug LIKE ?", new String[] {entity.getSlug()});

                    if (updated == 0) {
                        db.insert("users", null, cv);
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.users.upsertFull, time: " + (System.currentTimeMillis() - s) + " ms, count: " + entities.size());

                // Unlike upsert, the widget refresh is requested after every successful full
                // upsert, even an empty one.
                NowPlayingWidgetProvider.scheduleWidgetRefreshing(app);
                e.onComplete();
            } catch (Exception ex) {
                db.endTransaction();
                e.tryOnError(ex);
            }
        });
    }

    @Override
    public Single<Optional<FullUserEntity>> findFull(String slug) {
        return Single.create(e -> {
            long s = System.currentTimeMillis();
            FullUserEntity entity = null;

            // Reads the full projection. Only the first matching row is used, and the constructor
            // receives the slug from column 0.
            Cursor cursor = helper.getReadableDatabase().query(
                    "users", ALL_COLUMNS, "slug LIKE ?", new String[]{slug}, null, null, null
            );

            if (cursor.moveToNext()) {
                entity = new FullUserEntity(cursor.getString(0));

                mapFull(cursor, entity);
            }
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.findFull, time: " + (System.currentTimeMillis() - s) + " ms, found: " + (entity != null));

            // A missing user still succeeds, with an empty Optional, so subscribers tell "not
            // cached" apart from errors by the Optional rather than by onError.
            e.onSuccess(Optional.wrap(entity));
        });
    }

    @Override
    public Single<Optional<UserEntity>> find(String slug) {
        return Single.create(e -> {
            long s = System.currentTimeMillis();
            UserEntity entity = null;
            // Same lookup as findFull but with the shorter normal projection, so the result
            // carries none of the profile-only fields such as region or email.
            Cursor cursor = helper.getReadableDatabase().query(
                    "users", NORMAL_COLUMNS, "slug LIKE ?", new String[]{slug}, null, null, null
            );
            if (cursor.moveToNext()) {
                entity = new UserEntity(cursor.getString(0));
                mapNormal(cursor, entity);
            }
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.find, time: " + (System.currentTimeMillis() - s) + " ms, found: " + (entity != null));

            e.onSuccess(Optional.wrap(entity));
        });
    }

    @Override
    public Completable putOnlineDesktops(List<DesktopEntity> desktops, boolean deleteOld) {
        return Completable.create(e -> {
            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                if (deleteOld) {
                    db.delete("online_desktops", null, null);
                }
                for (DesktopEntity desktop : desktops) {
                    ContentValues cv = new ContentValues();
                    cv.put("slug", desktop.getSlug());
                    cv.put("alias", desktop.getAlias());

                    db.insert("online_desktops", null, cv);
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.users.putOnlineDesktops, time: " + (System.currentTimeMillis() - s) + " ms, count: " + desktops.size());
                e.onComplete();
            } catch (Exception ex) {
                db.endTransaction();
                e.tryOnError(ex);
            }
        });
    }

    @Override
    public Completable removeOnlineDesktop(String slug) {
        return Completable.create(e -> {
            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();

            // The delete count is turned into a flag only for the log. The Completable finishes
            // the same way whether or not a row was removed.
            boolean deleted = db.delete("online_desktops", "slug LIKE ?", new String[] {slug}) > 0;

            LogUtil.sqliteLog("SqliteStorage.users.removeOnlineDesktop, time: " + (System.currentTimeMillis() - s) + " ms, removed: " + deleted);
            e.onComplete();
        });
    }

    @Override
    public Single<List<DesktopEntity>> getOnlineDesktops() {
        return Single.create(e -> {
            long s = System.currentTimeMillis();

            Cursor cursor = helper.getReadableDatabase().query(
                    "online_desktops", new String[]{"slug", "alias"}, null, null, null, null, null
            );

            // getCount sizes the list up front, so adding rows never grows the array.
            List<DesktopEntity> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // Column 0 is the slug and column 1 the alias, in the order of the projection
                // above.
                DesktopEntity desktop = new DesktopEntity(cursor.getString(0), cursor.getString(1));
                result.add(desktop);
            }

            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.getOnlineDesktops, time: " + (System.currentTimeMillis() - s) + " ms, count: " + result.size());
            e.onSuccess(result);
        });
    }

    @Override
    public Single<Optional<SimpleUserEntity>> findByNickname(String nickname) {
        return Single.create(e -> {
            long s = System.currentTimeMillis();
            SimpleUserEntity entity = null;

            // Matches on the username column instead of the slug and returns only the first row
            // found. The query has no ORDER BY, so with several matches the row chosen is not
            // fixed.
            Cursor cursor = helper.getReadableDatabase().query("users", SIMPLE_COLUMNS, "username LIKE ?", new String[] {nickname}, null, null, null);

            if (cursor.moveToNext()) {
                entity = new SimpleUserEntity(cursor.getString(0));
                mapSimple(cursor, entity);
            }

            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.findByNickname, time: " + (System.currentTimeMillis() - s) + " ms, found: " + (entity != null));

            e.onSuccess(Optional.wrap(entity));
        });
    }

    /**
     * Fills a FullUserEntity from a cursor positioned on a row of the ALL_COLUMNS projection.
     * Boolean columns are read as integers where only 1 counts as true.
     */
    private void mapFull(Cursor cursor, FullUserEntity entity) {
        entity.setName(cursor.getString(1));
        entity.setAvatar(cursor.getString(2));
        entity.setOnline(cursor.getInt(3) == 1);
        entity.setGender(cursor.getString(4));
        entity.setFriend(cursor.getInt(5) == 1);
        entity.setSystemOnline(cursor.getString(6));

        // The game is stored as JSON text. An empty or NULL value leaves the entity's playing game
        // as constructed instead of setting it.
        String playingGame = cursor.getString(7);
        if (OtherUtils.nonEmpty(playingGame)) {
            entity.setPlayingGame(gson.fromJson(playingGame, UserGameEntity.class));
        }

        entity.setLevel(cursor.getInt(8));
        entity.setLevelProgress(cursor.getDouble(9));
        // Platforms are stored as one comma-joined string (for example "pc,ps" for two platforms)
        // and read back through the inherited list helper, with an empty list as the fallback.
        entity.setPlatforms(extractStringList(cursor, 10, Collections.emptyList()));

        // NULL is checked first because getLong returns 0 for NULL, which would otherwise become a
        // date at the epoch. The long is epoch milliseconds, as written by createCV.
        if (!cursor.isNull(11)) {
            entity.setLastTimeOnline(new Date(cursor.getLong(11)));
        }

        entity.setBlocked(cursor.getInt(12) == 1);
        entity.setRealName(cursor.getString(13));
        entity.setTimePlayed(cursor.getDouble(14));

        entity.setLastDayStatistics(extractJson(cursor, 15, GameHoursEntity.class, gson));
        entity.setTwoWeeksStatistics(extractJson(cursor, 16, GameHoursEntity.class, gson));

        // A TypeToken subclass keeps the generic element type that erasure removes, so Gson can
        // build GenreEntity objects instead of untyped maps.
        Type t = new TypeToken<List<GenreEntity>>(){}.getType();

        String genres = cursor.getString(17);
        // Both NULL and an empty string yield an empty list, so callers never get a null genre
        // list from this path.
        entity.setGenres(OtherUtils.isEmpty(genres) ? Collections.emptyList() : gson.fromJson(genres, t));

        entity.setGamesCount(cursor.getInt(18));
        entity.setFollowingCount(cursor.getInt(19));
        entity.setPremium(cursor.getInt(20) == 1);
        entity.setBirthdate(cursor.getString(21));
        entity.setFollowersCount(cursor.getInt(22));
        entity.setFavorite(cursor.getInt(23) == 1);
        entity.setRole(cursor.getString(24));
        entity.setRegion(cursor.getString(25));
        entity.setWhoCanCall(cursor.getString(26));
        entity.setBackground(cursor.getString(27));
        entity.setPersonalLink(cursor.getString(28));
        entity.setEmail(cursor.getString(29));
        entity.setFrame(cursor.getString(30));
        entity.setFacebookId(cursor.getString(31));

        // Same NULL guard as the last-online time: created is set only when the column holds a
        // value.
        if (!cursor.isNull(32)) {
            entity.setCreated(new Date(cursor.getLong(32)));
        }

        entity.setDisableMatchingMessage(cursor.getInt(33) == 1);
        entity.setMotto(cursor.getString(34));
        entity.setSnapchatId(cursor.getString(35));
        entity.setCommunicationType(cursor.getString(36));
        entity.setBanned(cursor.getInt(37) == 1);
        entity.setCountryCode(cursor.getString(38));

        // Languages use the same comma-joined storage as platforms and fall back to an empty list.
        entity.setLanguages(extractStringList(cursor, 39, Collections.emptyList()));

        entity.setTotalGifts(cursor.getInt(40));
        entity.setUnopenedGifts(cursor.getInt(41));
        entity.setWhoCanMessage(cursor.getString(42));
        entity.setTiktokId(cursor.getString(43));
        entity.setProTag(cursor.getString(44));
        entity.setAudioIntro(cursor.getString(45));
        entity.setBlogger(cursor.getInt(46) == 1);
        entity.setWhoCanMention(cursor.getString(47));
        entity.setWhoCanAddToSquad(cursor.getString(48));
    }

    /**
     * Fills a UserEntity from a cursor positioned on a row of the NORMAL_COLUMNS projection. The
     * indexes from 13 on differ from mapFull because the two projections order their columns
     * differently.
     */
    private void mapNormal(Cursor cursor, UserEntity entity) {
        entity.setName(cursor.getString(1));
        entity.setAvatar(cursor.getString(2));
        entity.setOnline(cursor.getInt(3) == 1);
        entity.setGender(cursor.getString(4));
        entity.setFriend(cursor.getInt(5) == 1);
        entity.setSystemOnline(cursor.getString(6));

        String playingGame = cursor.getString(7);
        if (OtherUtils.nonEmpty(playingGame)) {
            entity.setPlayingGame(gson.fromJson(playingGame, UserGameEntity.class));
        }

        entity.setLevel(cursor.getInt(8));
        entity.setLevelProgress(cursor.getDouble(9));
        entity.setPlatforms(extractStringList(cursor, 10, Collections.emptyList()));
        // The date goes through the inherited helper rather than the explicit NULL check used in
        // mapFull.
        entity.setLastTimeOnline(extractDateFrom(cursor, 11));
        entity.setBlocked(cursor.getInt(12) == 1);
        entity.setFavorite(cursor.getInt(13) == 1);
        entity.setRealName(cursor.getString(14));
        entity.setBirthdate(cursor.getString(15));
        entity.setRole(cursor.getString(16));
        entity.setBackground(cursor.getString(17));
        entity.setPremium(cursor.getInt(18) == 1);
        entity.setFrame(cursor.getString(19));
        entity.setNewMatch(cursor.getInt(20) == 1);
        entity.setBanned(cursor.getInt(21) == 1);
    }

    /**
     * Fills a SimpleUserEntity from a cursor positioned on a row of the SIMPLE_COLUMNS projection,
     * where realname sits at index 5.
     */
    private void mapSimple(Cursor cursor, SimpleUserEntity entity) {
        entity.setName(cursor.getString(1));
        entity.setAvatar(cursor.getString(2));
        entity.setOnline(cursor.getInt(3) == 1);
        entity.setGender(cursor.getString(4));
        entity.setRealName(cursor.getString(5));

        entity.setSystemOnline(cursor.getString(6));

        entity.setLastTimeOnline(extractDateFrom(cursor, 7));

        entity.setRole(cursor.getString(8));
        entity.setPremium(cursor.getInt(9) == 1);
        entity.setFrame(cursor.getString(10));
        entity.setBanned(cursor.getInt(11) == 1);
    }

    @Override
    public Single<IBundle<UserEntity>> findAll(Set<String> slugs) {
        return Single.<IBundle<UserEntity>>create(emitter -> {
            // An empty set succeeds with an empty bundle at once. This also avoids building the
            // query with an empty IN list.
            if (slugs.isEmpty()) {
                emitter.onSuccess(new HashMapBundle<>(0));
                return;
            }

            long s = System.currentTimeMillis();

            // Each slug is reduced to its String.hashCode, the same value written to slug_hashcode
            // when a full entity is stored. For example, the slugs "a" and "b" give 97 and 98.
            List<Integer> hashcodes = new ArrayList<>(slugs.size());
            for (String slug : slugs) {
                hashcodes.add(slug.hashCode());
            }

            SQLiteDatabase db = helper.getReadableDatabase();

            // The values are ints, so they are joined straight into the SQL without quoting. For
            // the example above this gives "slug_hashcode IN (97,98)".
            String selection = "slug_hashcode IN (" + StringUtils.join(hashcodes, ",", String::valueOf) + ")";

            Cursor cursor = db.query("users", NORMAL_COLUMNS, selection, null, null, null, null);

            // Sized to the requested count, the most entries it can hold after the slug filter
            // below.
            IBundle<UserEntity> result = new HashMapBundle<>(slugs.size());

            // Reading stops early once the subscriber disposes; the partial bundle built so far is
            // then emitted but goes nowhere.
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                String slug = cursor.getString(0);

                // hash codes may collide, so the slug itself is checked as well
                if (slugs.contains(slug)) {
                    UserEntity entity = new UserEntity(slug);
                    mapNormal(cursor, entity);

                    result.put(entity);
                }
            }
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.findAll, time: " + (System.currentTimeMillis() - s) + " ms, count: " + slugs.size() + ", found: " + result.count());
            emitter.onSuccess(result);
        });
    }

    @Override
    public Single<IBundle<SimpleUserEntity>> findAllSimple(Set<String> slugs) {
        // Same hash-code lookup and slug filter as findAll, but with the simple projection and
        // entity.
        return Single.<IBundle<SimpleUserEntity>>create(emitter -> {
            if (slugs.isEmpty()) {
                emitter.onSuccess(new HashMapBundle<>(0));
                return;
            }

            long s = System.currentTimeMillis();

            List<Integer> hashcodes = new ArrayList<>(slugs.size());
            for (String slug : slugs) {
                hashcodes.add(slug.hashCode());
            }

            SQLiteDatabase db = helper.getReadableDatabase();

            String selection = "slug_hashcode IN (" + StringUtils.join(hashcodes, ",", String::valueOf) + ")";

            Cursor cursor = db.query("users", SIMPLE_COLUMNS, selection, null, null, null, null);

            IBundle<SimpleUserEntity> result = new HashMapBundle<>(slugs.size());

            // As in findAll, a row whose hash matches but whose slug was not requested is skipped.
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                String slug = cursor.getString(0);

                if (slugs.contains(slug)) {
                    SimpleUserEntity entity = new SimpleUserEntity(slug);
                    mapSimple(cursor, entity);

                    result.put(entity);
                }
            }
            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.findAllSimple, time: " + (System.currentTimeMillis() - s) + " ms, count: " + slugs.size() + ", found: " + result.count());
            emitter.onSuccess(result);
        });
    }

    @Override
    public Single<List<UserPatch>> patch(List<UserPatch> patches) {
        return Single.create(emitter -> {
            if (patches.isEmpty()) {
                // An empty input is returned as it is, without touching the database.
                emitter.onSuccess(patches);
                return;
            }

            long s = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                List<UserPatch> applied = new ArrayList<>(patches.size());

                // Tracks whether any patch touched the playing game, so the widget is refreshed at
                // most once per call after the commit.
                boolean updatedPlayingGame = false;

                for (UserPatch patch : patches) {
                    ContentValues cv = new ContentValues();

                    // Each update section is optional: a null section leaves its column alone,
                    // while a present section with a null value writes NULL.
                    if (patch.getPlatformsUpdate() != null) {
                        List<String> platforms = patch.getPlatformsUpdate().getPlatforms();

                        // Uses the same comma-joined format that the entity writers use, so the
                        // map methods read it back the same way.
                        cv.put("platforms", platforms == null ? null : StringUtils.join(platforms, ",", p -> p));
                    }

                    if (patch.getImageUpdate() != null) {
                        cv.put("avatar", patch.getImageUpdate().getImage());
                    }

                    if (patch.getBackgroundUpdate() != null) {
                        cv.put("background", patch.getBackgroundUpdate().getUrl());
                    }

                    if (patch.getPlayingGame() != null) {
                        cv.put("playing_game", toJsonOrNull(gson, patch.getPlayingGame().getGame()));

                        // The flag is set before the row update runs, so the widget refresh is
                        // requested even if no row exists for this slug.
                        updatedPlayingGame = true;
                    }

                    // A patch with no sections would otherwise reach update with an empty
                    // ContentValues. Skipping it here also keeps it out of the applied list.
                    if (cv.size() == 0) continue;

                    int updated = db.update("users", cv, "slug LIKE ?", new String[] {patch.getSlug()});

                    // A positive count means a cached row for this slug exists, and only then is
                    // the patch reported as applied.
                    if (updated > 0) {
                        applied.add(patch);
                    }
                }

                // All patch updates commit together; a failure in any of them rolls back the ones
                // before it in this call.
                db.setTransactionSuccessful();
                db.endTransaction();

                if (updatedPlayingGame) {
                    NowPlayingWidgetProvider.scheduleWidgetRefreshing(app);
                }

                LogUtil.sqliteLog("SqliteStorage.users.patch, time: " + (System.currentTimeMillis() - s) + " ms, count: " + patches.size() + ", completed: " + applied.size());
                emitter.onSuccess(applied);
            } catch (Exception e) {
                db.endTransaction();

                emitter.tryOnError(e);
            }
        });
    }

    @Override
    public List<UserEntity> getPlayingFriendsSync(Cancelation cancelation) {
        Cursor cursor = helper.getReadableDatabase()
                .query("users", NORMAL_COLUMNS, "is_friend = ? AND playing_game IS NOT NULL", new String[] {"1"}, null, null, null);

        List<UserEntity> entities = new ArrayList<>(cursor.getCount());

        // When cancelled, the loop stops and the friends read so far are still returned, so a
        // caller must check its own cancellation before using the list.
        while (cursor.moveToNext() && !cancelation.isCancelled()) {
            String slug = cursor.getString(0);

            UserEntity user = new UserEntity(slug);
            mapNormal(cursor, user);

            entities.add(user);
        }

        cursor.close();

        return entities;
    }

    @Override
    public Single<List<UserEntity>> getFriends() {
        return Single.create(emitter -> {
            long s = System.currentTimeMillis();
            // The friend flag is compared with the string "1", which corresponds to true as
            // written by the Boolean puts in createCV.
            Cursor cursor = helper.getReadableDatabase().query("users", NORMAL_COLUMNS, "is_friend = ?", new String[] {"1"}, null, null, null);

            List<UserEntity> friends = new ArrayList<>(cursor.getCount());

            // Stops reading once the subscriber disposes, as in findAll.
            while (cursor.moveToNext() && !emitter.isDisposed()) {
                String slug = cursor.getString(0);
                UserEntity friend = new UserEntity(slug);
                mapNormal(cursor, friend);

                friends.add(friend);
            }

            cursor.close();

            LogUtil.sqliteLog("SqliteStorage.users.getFriends, time: " + (System.currentTimeMillis() - s) + " ms, count: " + friends.size());

            emitter.onSuccess(friends);
        });
    }

    /**
     * Builds the values for a full row. The hash is computed directly from the slug with
     * String.hashCode, the same function the batch lookups use to find rows.
     */
    private ContentValues createCV(FullUserEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("slug", entity.getSlug());
        cv.put("slug_hashcode", entity.getSlug().hashCode());
        cv.put("username", entity.getName());
        cv.put("avatar", entity.getAvatar());
        cv.put("online", entity.isOnline());
        cv.put("gender", entity.getGender());
        cv.put("birth_date", entity.getBirthdate());
        cv.put("is_friend", entity.isFriend());
        cv.put("system_online", entity.getSystemOnline());
        // Null objects become NULL instead of JSON text, so mapFull's empty check leaves the field
        // unset on read.
        cv.put("playing_game", toJsonOrNull(gson, entity.getPlayingGame()));
        cv.put("level", entity.getLevel());
        cv.put("level_progress", entity.getLevelProgress());
        cv.put("platforms", entity.getPlatforms() == null ? null : StringUtils.join(entity.getPlatforms(), ",", str -> str));
        // Dates are stored as epoch milliseconds, or NULL when absent, matching the NULL checks in
        // the map methods.
        cv.put("last_time_online", entity.getLastTimeOnline() == null ? null : entity.getLastTimeOnline().getTime());
        cv.put("blocked", entity.isBlocked());
        cv.put("time_played", entity.getTimePlayed());
        cv.put("last_day_statistics", toJsonOrNull(gson, entity.getLastDayStatistics()));
        cv.put("two_weeks_statistics", toJsonOrNull(gson, entity.getTwoWeeksStatistics()));
        // Genres are stored as JSON and read back in mapFull through the List<GenreEntity>
        // TypeToken.
        cv.put("genres", toJsonOrNull(gson, entity.getGenres()));
        cv.put("games_amount", entity.getGamesCount());
        cv.put("following_count", entity.getFollowingCount());
        cv.put("followers_count", entity.getFollowersCount());
        cv.put("favorite", entity.isFavorite());
        cv.put("role", entity.getRole());
        cv.put("region", entity.getRegion());
        cv.put("who_can_call", entity.getWhoCanCall());
        cv.put("background", entity.getBackground());
        cv.put("personal_link", entity.getPersonalLink());
        cv.put("realname", entity.getRealName());
        cv.put("email", entity.getEmail());
        cv.put("premium", entity.isPremium());
        cv.put("frame", entity.getFrame());
        cv.put("facebook_id", entity.getFacebookId());
        cv.put("created", entity.getCreated() == null ? null : entity.getCreated().getTime());
        cv.put("disable_matching_message", entity.isDisableMatchingMessage());
        cv.put("motto", entity.getMotto());
        cv.put("snapchat_id", entity.getSnapchatId());
        cv.put("communication_type", entity.getCommunicationType());
        cv.put("banned", entity.isBanned());
        cv.put("country_code", entity.getCountryCode());
        cv.put("languages", entity.getLanguages() != null ? StringUtils.join(entity.getLanguages(), ",", item -> item) : null);
        cv.put("gifts_total", entity.getTotalGifts());
        cv.put("gifts_unopened", entity.getUnopenedGifts());
        cv.put("who_can_message", entity.getWhoCanMessage());
        cv.put("tiktok_id", entity.getTiktokId());
        cv.put("pro_tag", entity.getProTag());
        cv.put("audio_intro", entity.getAudioIntro());
        cv.put("blogger", entity.isBlogger());
        cv.put("who_can_mention", entity.getWhoCanMention());
        cv.put("who_can_add_to_squad", entity.getWhoCanAddToSquad());
        return cv;
    }

    /**
     * Builds the values for a normal row. Only these columns change on update, so full-profile
     * data already stored for the user survives a normal upsert.
     */
    private ContentValues createCV(UserEntity user) {
        ContentValues cv = new ContentValues();
        cv.put("slug", user.getSlug());
        // The hash comes from the entity's own getter and must equal the slug's String.hashCode,
        // because findAll and findAllSimple query with that value.
        cv.put("slug_hashcode", user.getSlugHashcode());
        cv.put("username", user.getName());
        cv.put("avatar", user.getAvatar());
        cv.put("online", user.isOnline());
        cv.put("gender", user.getGender());
        cv.put("birth_date", user.getBirthdate());
        cv.put("is_friend", user.isFriend());
        cv.put("system_online", user.getSystemOnline());
        cv.put("playing_game", toJsonOrNull(gson, user.getPlayingGame()));
        cv.put("level", user.getLevel());
        cv.put("level_progress", user.getLevelProgress());
        cv.put("platforms", user.getPlatforms() == null ? null : StringUtils.join(user.getPlatforms(), ",", p -> p));
        cv.put("last_time_online", user.getLastTimeOnline() != null ? user.getLastTimeOnline().getTime() : null);
        cv.put("blocked", user.isBlocked());
        cv.put("favorite", user.isFavorite());
        cv.put("role", user.getRole());
        cv.put("background", user.getBackground());
        cv.put("premium", user.isPremium());
        cv.put("frame", user.getFrame());
        cv.put("new_match", user.isNewMatch());
        cv.put("banned", user.isBanned());
        cv.put("realname", user.getRealName());
        return cv;
    }

    /**
     * Builds the values for a simple row. It leaves is_friend and playing_game out, so a simple
     * upsert never changes friend status or the game shown by the widget.
     */
    private ContentValues createCV(SimpleUserEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("slug", entity.getSlug());
        cv.put("slug_hashcode", entity.getSlugHashcode());
        cv.put("avatar", entity.getAvatar());
        cv.put("online", entity.isOnline());
        cv.put("gender", entity.getGender());
        cv.put("username", entity.getName());
        cv.put("system_online", entity.getSystemOnline());
        cv.put("last_time_online", entity.getLastTimeOnline() == null ? null : entity.getLastTimeOnline().getTime());
        cv.put("role", entity.getRole());
        cv.put("premium", entity.isPremium());
        cv.put("frame", entity.getFrame());
        cv.put("banned", entity.isBanned());
        return cv;
    }
}

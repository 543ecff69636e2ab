/*
 * Caches posts, per-user feeds, comments, streams, reaction notifications and hubs in SQLite
 * tables reached through the DbHelper. Each operation is an RxJava Completable or Single whose
 * body runs only when subscribed. Writes turn an entity into ContentValues through a
 * createCV/createCv overload, storing nested objects as JSON text via gson and slug lists as
 * comma-joined text. Reads query a fixed column array and map the cursor back by position. Posts
 * live in two tables, feed and user_feed, so patch, delete, findOne and updateSubscribedToOwner
 * work on both, and batch writes run inside one transaction that commits only when every statement
 * succeeds.
 */
package com.evnonia.plink.repository.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.repository.DbHelper;
import com.evnonia.plink.repository.GifEntity;
import com.evnonia.plink.repository.StickerEntity;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.utils.LogUtil;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("Convert2streamapi")
public class SqlitePostsStorage extends AbsSqliteStorage implements IPostsStorage {
    /**
     * Column order matters: mapPost reads each column by its index in this array, e.g. images at
     * 23 and destiny_match at 30, so inserting or reordering a name shifts every later index.
     * is_clip is written by createCV(PostEntity) but left out here because it only serves as a
     * filter in where clauses.
     */
    private static final String[] POST_COLUMNS = {"slug", "content", "likes", "owner_slug", "type", "games", "created", "comments_count", "your_like", "video",
            "ad_url", "sponsored_by", "dota2match", "ad_text", "pubgmatch", "game_achievements", "ext_links", "games_count", "repost", "reposts_count",
            "subscribed_to_owner", "comments_disabled", "gift", "images", "gifts", "views", "content_type", "viewed", "stream", "fortnite_match",
            "destiny_match"};
    /**
     * mapComment reads these by position, 0 to 8, so the order must stay in step with it.
     */
    private static final String[] COMMENTS_COLUMNS = {"slug", "created", "sender", "content", "post_slug", "gif", "likes", "sticker", "account_info"};
    /**
     * mapStream reads these by position; username sits at 8, after user_slug at 7, and mapStream
     * uses those indices.
     */
    private static final String[] STREAMS_COLUMNS = {"slug", "title", "live", "viewer_count", "urls", "thumbnail", "game", "user_slug", "username",
            "platform", "external", "avatar", "game_name", "subscribed_to_owner"};
    /**
     * Null means the query gets no ORDER BY, so rows come back in whatever order SQLite yields;
     * getPosts falls back to this when sord is null, as it is for getUserFeed.
     */
    private static final String POST_DEFAULT_SORD   = null;
    /**
     * mapReaction reads these by position, 0 to 14; SQLite matches column names
     * case-insensitively, so the upper-case entry is resolved like the rest.
     */
    private static final String[] REACTIONS_COLUMNS = {"slug", "created", "action", "user_slugs", "total_users", "squad_icon", "squad_title", "squad_slug",
            "content_image", "content_text", "RELATED_CONTENT_TEXT", "post_slug", "clip_slug", "comment_id", "viewed"};

    /**
     * Every operation asks this helper for a database handle when it runs, not when the storage is
     * built.
     */
    private final DbHelper helper;

    public SqlitePostsStorage(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores a page of the main feed. With forceClear the old rows are deleted in the same
     * transaction as the inserts, so a failure leaves the previous feed in place. Every row gets
     * is_clip false.
     */
    @Override
    public Completable putFeed(List<PostEntity> posts, boolean forceClear) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (forceClear) {
                    db.delete("feed", null, null);
                }

                for (PostEntity p : posts) {
                    // insert reports a rejected row by returning -1 rather than throwing, and the
                    // result is ignored, so one rejected row does not abort the batch; what counts
                    // as a conflict depends on the table schema.
                    db.insert("feed", null, createCV(p, false));
                }

                // Marking success before endTransaction is what makes it commit; the catch path
                // calls endTransaction without it, which rolls back every delete and insert of
                // this call.
                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.putFeed, time: " + (System.currentTimeMillis() - time) + " ms, count: " + posts.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                // tryOnError delivers the error only while the subscriber is still attached; after
                // disposal it drops it instead of passing it to the global RxJava error handler.
                it.tryOnError(e);
            }
        });
    }

    /**
     * Removes one stream by slug without a transaction; an exception from delete is turned into an
     * error for the subscriber by Completable.create.
     */
    @Override
    public Completable deleteStream(String slug) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            String[] args = new String[]{slug};
            SQLiteDatabase db = helper.getWritableDatabase();
            // LIKE with no wildcards matches the whole slug while ignoring ASCII case, but a % or
            // _ inside the slug acts as a wildcard; every slug lookup in this class uses the same
            // pattern.
            db.delete("streams", "slug LIKE ?", args);

            LogUtil.sqliteLog("SqliteStorage.posts.deleteStream, time: " + (System.currentTimeMillis() - time) + " ms");
            it.onComplete();
        });
    }

    /**
     * Same clear-then-insert transaction as putFeed, applied to the streams table.
     */
    @Override
    public Completable putStreams(List<StreamEntity> streams, boolean forceClear) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (forceClear) {
                    db.delete("streams", null, null);
                }

                for (StreamEntity s : streams) {
                    db.insert("streams", null, createCV(s));
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.putStreams, time: " + (System.currentTimeMillis() - time) + " ms, count: " + streams.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Reads every cached stream with no ORDER BY.
     */
    @Override
    public Single<List<StreamEntity>> getStreams() {
        return Single.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("streams", STREAMS_COLUMNS, null, null, null, null, null);
            // getCount runs the query, so the list is sized to the exact row count before mapping
            // starts.
            List<StreamEntity> result = new ArrayList<>(c.getCount());

            // Stops reading once the subscriber disposes. The partial list still goes to
            // onSuccess, which the emitter ignores after disposal.
            while (c.moveToNext() && !it.isDisposed()) {
                result.add(mapStream(c));
            }
            c.close();

            LogUtil.sqliteLog("SqliteStorage.posts.getStreams, time: " + (System.currentTimeMillis() - time) + " ms, count: " + result.size());

            it.onSuccess(result);
        });
    }

    /**
     * Passes an empty Optional as sort, so the ORDER BY is whatever sord.get() returns for it.
     */
    @Override
    public Single<List<PostEntity>> getFeed() {
        return getPosts("feed", null, null, Optional.empty());
    }

    /**
     * Shared reader for both post tables. where and args go straight to the query. sord picks the
     * ORDER BY: null falls back to POST_DEFAULT_SORD, otherwise its wrapped value is used.
     */
    private Single<List<PostEntity>> getPosts(String table, String where, String[] args, Optional<String> sord) {
        return Single.create(it -> {
            long time = System.currentTimeMillis();

            String sordValue = sord == null ? POST_DEFAULT_SORD : sord.get();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query(table, POST_COLUMNS, where, args, null, null, sordValue);
            List<PostEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext() && !it.isDisposed()) {
                result.add(mapPost(c));
            }
            c.close();

            LogUtil.sqliteLog("SqliteStorage.posts.getPosts, time: " + (System.currentTimeMillis() - time) + " ms, count: " + result.size());

            it.onSuccess(result);
        });
    }

    /**
     * A user's cached posts are split by the is_clip flag: userSlug "abc" with clip true binds
     * {"abc", "1"} and returns only that user's clip rows. Passing null as sord leaves the query
     * unsorted.
     */
    @Override
    public Single<List<PostEntity>> getUserFeed(String userSlug, boolean clip) {
        return getPosts("user_feed", "owner_slug LIKE ? AND is_clip = ?", new String[]{userSlug, clip ? "1" : "0"}, null);
    }

    /**
     * Applies counter updates to the stored copies of each post in feed and user_feed inside one
     * transaction, so any failure rolls back every patch in the list.
     */
    @Override
    public Completable patch(List<PostPatch> patches) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                for (PostPatch p : patches) {
                    String[] args = new String[]{p.getSlug()};
                    ContentValues values = new ContentValues();
                    // Only the parts present in a patch are written, so a comments-only patch
                    // leaves likes and your_like as they were.
                    if (p.getCommentsUpdate() != null) {
                        values.put("comments_count", p.getCommentsUpdate().getCount());
                    }
                    if (p.getLikeUpdate() != null) {
                        values.put("likes", p.getLikeUpdate().getCount());
                        // The Boolean is stored as 1 or 0, which mapPost turns back with getInt ==
                        // 1.
                        values.put("your_like", p.getLikeUpdate().isLiked());
                    }
                    // A post can sit in both tables, so both are updated; a table without the slug
                    // just changes no rows.
                    db.update("feed", values, "slug LIKE ?", args);
                    db.update("user_feed", values, "slug LIKE ?", args);
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.patch, time: " + (System.currentTimeMillis() - time) + " ms, count: " + patches.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Deletes one comment. Completion is signalled whether or not a row matched; the match count
     * only feeds the log line.
     */
    @Override
    public Completable deleteComment(String commentSlug) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getWritableDatabase();
            boolean deleted = db.delete("comments", "slug LIKE ?", new String[]{commentSlug}) > 0;

            LogUtil.sqliteLog("SqliteStorage.posts.deleteComment, time: " + (System.currentTimeMillis() - time) + " ms, deleted: " + deleted);

            it.onComplete();
        });
    }

    /**
     * Removes a post from both post tables. The two deletes are separate statements with no
     * enclosing transaction.
     */
    @Override
    public Completable delete(String postSlug) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            String[] args = new String[]{postSlug};
            SQLiteDatabase db = helper.getWritableDatabase();

            db.delete("feed", "slug LIKE ?", args);
            db.delete("user_feed", "slug LIKE ?", args);

            LogUtil.sqliteLog("SqliteStorage.posts.delete, time: " + (System.currentTimeMillis() - time) + " ms");
            it.onComplete();
        });
    }

    /**
     * Caches one post's comments. forceClear deletes only the rows whose post_slug matches
     * postSlug. Each inserted row keeps the comment's own post_slug, not the postSlug argument.
     */
    @Override
    public Completable putComments(String postSlug, List<CommentEntity> comments, boolean forceClear) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (forceClear) {
                    db.delete("comments", "post_slug LIKE ?", new String[]{postSlug});
                }

                for (CommentEntity c : comments) {
                    db.insert("comments", null, createCV(c));
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.putComments, time: " + (System.currentTimeMillis() - time) + " ms, count: " + comments.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Looks up one post by slug, first in feed and then in user_feed, and wraps the result, which
     * stays null when neither table has it.
     */
    @Override
    public Single<Optional<PostEntity>> findOne(String postSlug) {
        return Single.create(it -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();

            PostEntity result = null;
            Cursor c = db.query("feed", POST_COLUMNS, "slug LIKE ?", new String[]{postSlug}, null, null, null);
            // Only the first matching row is mapped; any further matches are ignored.
            if (c.moveToNext()) {
                result = mapPost(c);
            }
            c.close();

            // fall back to the user feeds when the post is not in the main feed
            if (result == null) {
                // If several user_feed rows carry the slug, the first one the query returns is
                // used.
                c = db.query("user_feed", POST_COLUMNS, "slug LIKE ?", new String[]{postSlug}, null, null, null);
                if (c.moveToNext()) {
                    result = mapPost(c);
                }
                c.close();
            }

            LogUtil.sqliteLog("SqliteStorage.posts.findOne, time: " + (System.currentTimeMillis() - time) + " ms, found: " + (result != null));
            it.onSuccess(Optional.wrap(result));
        });
    }

    /**
     * Stores one page of a user's feed. forceClear deletes only rows with the same owner and the
     * same clip flag, so clearing a user's clips keeps that user's non-clip posts.
     */
    @Override
    public Completable putUserFeed(String userSlug, List<PostEntity> posts, boolean clip, boolean forceClear) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (forceClear) {
                    db.delete("user_feed", "owner_slug LIKE ? AND is_clip = ?", new String[]{userSlug, clip ? "1" : "0"});
                }

                for (PostEntity p : posts) {
                    // The clip argument becomes is_clip on every row, the flag that getUserFeed
                    // and the clear above filter on.
                    db.insert("user_feed", null, createCV(p, clip));
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.putUserFeed, time: " + (System.currentTimeMillis() - time) + " ms, count: " + posts.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Stores reaction notifications with the same clear-then-insert transaction as putFeed.
     */
    @Override
    public Completable putReactions(List<NotificationEntity> notifications, boolean forceClear) {
        return Completable.create(it -> {
            long time = System.currentTimeMillis();

            SQLiteDatabase db = helper.getReadableDatabase();
            db.beginTransaction();
            try {
                if (forceClear) {
                    db.delete("reactions", null, null);
                }

                for (NotificationEntity n : notifications) {
                    // createCV(NotificationEntity) calls getTime on the created date, so a null
                    // date throws here; the catch below then rolls back the whole batch.
                    db.insert("reactions", null, createCV(n));
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                LogUtil.sqliteLog("SqliteStorage.posts.putReactions, time: " + (System.currentTimeMillis() - time) + " ms, count: " + notifications.size());
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Returns the cached reactions newest first, ordered by the created column.
     */
    @Override
    public Single<List<NotificationEntity>> getReactions() {
        return Single.create(it -> {
            long time = System.currentTimeMillis();

            Cursor c = helper.getReadableDatabase().query("reactions", REACTIONS_COLUMNS, null, null, null, null, "created DESC");

            List<NotificationEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext() && !it.isDisposed()) {
                result.add(mapReaction(c));
            }
            c.close();

            LogUtil.sqliteLog("SqliteStorage.posts.getReactions, time: " + (System.currentTimeMillis() - time) + " ms, count: " + result.size());

            it.onSuccess(result);
        });
    }

    /**
     * Stores hubs without timing or logging. clear empties the hubs table in the same transaction
     * as the inserts.
     */
    @Override
    public Completable saveHubs(List<HubEntity> hubs, boolean clear) {
        return Completable.create(it -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (clear) {
                    db.delete("hubs", null, null);
                }

                for (HubEntity hub : hubs) {
                    db.insert("hubs", null, createCv(hub));
                }

                db.setTransactionSuccessful();
                db.endTransaction();

                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Flattens a hub into a row. Game slugs become comma-joined text, e.g. ["a","b"] becomes
     * "a,b", which getHubs splits back on commas, so a slug containing a comma comes back as two
     * entries.
     */
    private static ContentValues createCv(HubEntity h) {
        ContentValues cv = new ContentValues();
        cv.put("slug", h.getSlug());
        cv.put("name", h.getName());
        cv.put("picture", h.getPicture());
        cv.put("logo", h.getLogo());
        cv.put("users_count", h.getUsersCount());
        cv.put("squads_count", h.getSquadsCount());
        cv.put("game_slugs", StringUtils.joinStrings(h.getGames(), ","));
        // The three flags are stored as 1 or 0 and read back with getInt == 1.
        cv.put("recently_played", h.isRecentlyPlayed());
        cv.put("service", h.isService());
        cv.put("has_leaderboard", h.isHasLeaderboard());
        cv.put("streams_count", h.getStreamsCount());
        return cv;
    }

    /**
     * Reads every hub with no ORDER BY.
     */
    @Override
    public Single<List<HubEntity>> getHubs() {
        return Single.create(it -> {
            // The cursor indices 0 to 10 in the loop below follow this array's order.
            String[] fields = new String[]{"slug", "name", "picture", "logo", "users_count", "squads_count", "game_slugs", "recently_played", "service", "has_leaderboard", "streams_count"};
            Cursor c = helper.getReadableDatabase().query("hubs", fields, null, null, null, null, null);

            List<HubEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext() && !it.isDisposed()) {
                // When nonEmpty rejects the text the hub gets an empty list. Otherwise
                // Arrays.asList wraps the split result in a fixed-size list that cannot grow or
                // shrink.
                String gameSlugs = c.getString(6);
                result.add(new HubEntity(c.getString(0))
                        .setName(c.getString(1))
                        .setPicture(c.getString(2))
                        .setLogo(c.getString(3))
                        .setUsersCount(c.getInt(4))
                        .setSquadsCount(c.getInt(5))
                        .setGames(OtherUtils.nonEmpty(gameSlugs) ? Arrays.asList(gameSlugs.split(",")) : Collections.emptyList())
                        .setRecentlyPlayed(c.getInt(7) == 1)
                        .setService(c.getInt(8) == 1)
                        .setHasLeaderboard(c.getInt(9) == 1)
                        .setStreamsCount(c.getInt(10)));
            }
            c.close();

            it.onSuccess(result);
        });
    }

    /**
     * Updates comment text inside one transaction. Patches with no content are skipped.
     */
    @Override
    public Completable patchComments(Collection<CommentPatch> commentPatches) {
        return Completable.create(it -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();

            try {
                for (CommentPatch p : commentPatches) {
                    ContentValues values = new ContentValues();
                    if (p.getContent() != null) {
                        values.put("content", p.getContent().getText());
                    }

                    // SQLiteDatabase.update throws on empty ContentValues, so a patch with nothing
                    // to write is skipped rather than failing the whole transaction.
                    if (values.size() > 0) {
                        String[] args = new String[]{p.getSlug()};
                        db.update("comments", values, "slug LIKE ?", args);
                    }
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                it.onComplete();
            } catch (Exception e) {
                db.endTransaction();
                it.tryOnError(e);
            }
        });
    }

    /**
     * Sets the subscription flag on every cached post of one owner in both post tables.
     * Completable.fromAction reports a thrown exception as an error. The two updates run as
     * separate statements with no transaction.
     */
    @Override
    public Completable updateSubscribedToOwner(String ownerSlug, boolean subscribedToOwner) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("subscribed_to_owner", subscribedToOwner);
            String[] args = new String[]{ownerSlug};
            SQLiteDatabase db = helper.getWritableDatabase();
            db.update("feed", values, "owner_slug LIKE ?", args);
            db.update("user_feed", values, "owner_slug LIKE ?", args);
        });
    }

    /**
     * Returns one post's cached comments, newest first by created.
     */
    @Override
    public Single<List<CommentEntity>> getComments(String postSlug) {
        return Single.create(it -> {
            long time = System.currentTimeMillis();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("comments", COMMENTS_COLUMNS, "post_slug LIKE ?", new String[]{postSlug}, null, null, "created DESC");

            List<CommentEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext() && !it.isDisposed()) {
                result.add(mapComment(c));
            }
            c.close();

            LogUtil.sqliteLog("SqliteStorage.posts.getComments, time: " + (System.currentTimeMillis() - time) + " ms, count: " + result.size());

            it.onSuccess(result);
        });
    }

    /**
     * Builds a post from a row laid out as POST_COLUMNS, so every index must match that array.
     * Single objects go through extractJson. List columns go through gson with a TypeToken,
     * because a generic list type cannot be passed as a plain Class.
     */
    private PostEntity mapPost(Cursor c) {
        PostEntity entity = new PostEntity();
        entity.setSlug(c.getString(0));
        entity.setContent(c.getString(1));
        entity.setLikesCount(c.getInt(2));
        entity.setOwnerSlug(c.getString(3));
        entity.setType(c.getString(4));
        // created comes from index 6; index 5 holds games, which is parsed further down.
        entity.setCreated(extractDateFrom(c, 6));
        entity.setCommentCount(c.getInt(7));
        entity.setLiked(c.getInt(8) == 1);
        entity.setVideo(extractJson(c, 9, VideoEntity.class, gson));
        entity.setAdUrl(c.getString(10));
        entity.setSponsoredBy(c.getString(11));
        entity.setDota2Match(extractJson(c, 12, DotaMatchEntity.class, gson));
        entity.setAdText(c.getString(13));
        entity.setPubgMatch(extractJson(c, 14, PubgMatch.class, gson));
        entity.setGamesCount(c.getInt(17));
        entity.setRepost(extractJson(c, 18, RepostEntity.class, gson));
        entity.setRepostsCount(c.getInt(19));
        entity.setSubscribedToOwner(c.getInt(20) == 1);
        entity.setCommentsDisabled(c.getInt(21) == 1);
        entity.setGift(extractJson(c, 22, GiftTransactionEntity.class, gson));

        String imagesJson = c.getString(23);
        // A list setter is called only when the column has text; a NULL or empty column leaves it
        // uncalled.
        if (OtherUtils.nonEmpty(imagesJson)) {
            entity.setImages(gson.fromJson(imagesJson, new TypeToken<List<ImageEntity>>() {}.getType()));
        }

        String gamesJson = c.getString(5);
        if (OtherUtils.nonEmpty(gamesJson)) {
            entity.setGames(gson.fromJson(gamesJson, new TypeToken<List<GameEntity>>() {}.getType()));
        }

        entity.setGifts(extractJson(c, 24, PostEntity.GiftsEntity.class, gson));

        String achievementsJson = c.getString(15);
        if (OtherUtils.nonEmpty(achievementsJson)) {
            entity.setGameAchievements(gson.fromJson(achievementsJson, new TypeToken<List<GameAchievementEntity>>() {}.getType()));
        }

        String linksJson = c.getString(16);
        if (OtherUtils.nonEmpty(linksJson)) {
            entity.setExternalLinks(gson.fromJson(linksJson, new TypeToken<List<ExternalLinkEntity>>() {}.getType()));
        }

        entity.setViews(c.getInt(25));
        entity.setContentType(c.getString(26));
        entity.setViewed(c.getInt(27) == 1);
        entity.setStream(extractJson(c, 28, StreamEntity.class, gson));
        entity.setFortniteMatch(extractJson(c, 29, FortniteStats.SessionV6.class, gson));
        entity.setDestinyMatch(extractJson(c, 30, DestinyMatch.class, gson));
        return entity;
    }

    /**
     * Builds a stream from a row laid out as STREAMS_COLUMNS.
     */
    private StreamEntity mapStream(Cursor c) {
        StreamEntity entity = new StreamEntity(c.getString(0));
        entity.setTitle(c.getString(1));
        entity.setUsername(c.getString(8));
        entity.setLive(c.getInt(2) == 1);
        entity.setViewersCount(c.getInt(3));

        String jsonUrls = c.getString(4);
        if (OtherUtils.nonEmpty(jsonUrls)) {
            entity.setUrls(gson.fromJson(jsonUrls, new TypeToken<List<StreamEntity.UrlEntity>>() {}.getType()));
        } else {
            entity.setUrls(Collections.emptyList());
        }

        entity.setThumbnail(c.getString(5));
        entity.setGame(extractJson(c, 6, GameEntity.class, gson));
        entity.setUserSlug(c.getString(7));
        entity.setPlatform(c.getString(9));
        entity.setExternal(c.getInt(10) == 1);
        entity.setAvatar(c.getString(11));
        entity.setGameName(c.getString(12));
        // subscribed_to_owner has three states: a NULL column gives null, otherwise 1 gives true
        // and any other number false.
        entity.setSubscribedToOwner(c.isNull(13) ? null : c.getInt(13) == 1);
        return entity;
    }

    /**
     * Reverse of mapStream. urls and game are stored as JSON text, or NULL when absent.
     */
    private ContentValues createCV(StreamEntity s) {
        ContentValues cv = new ContentValues();
        cv.put("slug", s.getSlug());
        cv.put("title", s.getTitle());
        cv.put("username", s.getUsername());
        cv.put("live", s.isLive());
        cv.put("viewer_count", s.getViewersCount());
        cv.put("urls", s.getUrls() == null ? null : gson.toJson(s.getUrls()));
        cv.put("thumbnail", s.getThumbnail());
        cv.put("game", s.getGame() != null ? gson.toJson(s.getGame()) : null);
        cv.put("user_slug", s.getUserSlug());
        cv.put("platform", s.getPlatform());
        cv.put("external", s.isExternal());
        cv.put("avatar", s.getAvatar());
        cv.put("game_name", s.getGameName());
        // Writes an explicit NULL so the unknown state survives the round trip through mapStream's
        // isNull check.
        if (s.getSubscribedToOwner() != null) {
            cv.put("subscribed_to_owner", s.getSubscribedToOwner());
        } else {
            cv.putNull("subscribed_to_owner");
        }
        return cv;
    }

    /**
     * created is stored as epoch milliseconds, or NULL when missing. gif, likes, sticker and
     * account info become JSON text or NULL, matching what mapComment parses.
     */
    private ContentValues createCV(CommentEntity entity) {
        ContentValues values = new ContentValues();
        values.put("slug", entity.getSlug());
        values.put("created", entity.getCreated() == null ? null : entity.getCreated().getTime());
        values.put("sender", entity.getSenderSlug());
        values.put("content", entity.getContent());
        values.put("post_slug", entity.getPostSlug());
        values.put("gif", entity.getGif() != null ? gson.toJson(entity.getGif()) : null);
        values.put("likes", entity.getLikes() != null ? gson.toJson(entity.getLikes()) : null);
        values.put("sticker", entity.getSticker() != null ? gson.toJson(entity.getSticker()) : null);
        values.put("account_info", entity.getAccountInfo() != null ? gson.toJson(entity.getAccountInfo()) : null);
        return values;
    }

    /**
     * Reverse of createCV(CommentEntity), reading by COMMENTS_COLUMNS index. The likes list uses
     * the Type overload of extractJson, whose result needs the cast to List<ReactionEntity>.
     */
    private CommentEntity mapComment(Cursor c) {
        return new CommentEntity().setSlug(c.getString(0))
                .setCreated(extractDateFrom(c, 1))
                .setSenderSlug(c.getString(2))
                .setContent(c.getString(3))
                .setPostSlug(c.getString(4))
                .setGif(extractJson(c, 5, GifEntity.class, gson))
                .setLikes((List<ReactionEntity>) extractJson(c, 6, new TypeToken<List<ReactionEntity>>() {}.getType(), gson))
                .setSticker(extractJson(c, 7, StickerEntity.class, gson))
                .setAccountInfo(extractJson(c, 8, AccountInfoEntity.class, gson));
    }

    /**
     * Flattens a post into a row for either post table. clip fills is_clip: putFeed always passes
     * false and putUserFeed passes its caller's flag. Nested objects and lists go through
     * toJsonOrNull, and created becomes epoch milliseconds or NULL.
     */
    private ContentValues createCV(PostEntity entity, boolean clip) {
        ContentValues cv = new ContentValues();
        cv.put("slug", entity.getSlug());
        cv.put("content", entity.getContent());
        cv.put("likes", entity.getLikesCount());
        cv.put("owner_slug", entity.getOwnerSlug());
        cv.put("type", entity.getType());
        cv.put("games", toJsonOrNull(gson, entity.getGames()));
        cv.put("created", entity.getCreated() == null ? null : entity.getCreated().getTime());
        cv.put("comments_count", entity.getCommentCount());
        cv.put("your_like", entity.isLiked());
        cv.put("video", toJsonOrNull(gson, entity.getVideo()));
        cv.put("ad_url", entity.getAdUrl());
        cv.put("sponsored_by", entity.getSponsoredBy());
        cv.put("dota2match", toJsonOrNull(gson, entity.getDota2Match()));
        cv.put("ad_text", entity.getAdText());
        cv.put("pubgmatch", toJsonOrNull(gson, entity.getPubgMatch()));
        cv.put("game_achievements", toJsonOrNull(gson, entity.getGameAchievements()));
        cv.put("ext_links", toJsonOrNull(gson, entity.getExternalLinks()));
        cv.put("images", toJsonOrNull(gson, entity.getImages()));
        cv.put("games_count", entity.getGamesCount());
        cv.put("repost", toJsonOrNull(gson, entity.getRepost()));
        cv.put("reposts_count", entity.getRepostsCount());
        cv.put("subscribed_to_owner", entity.isSubscribedToOwner());
        cv.put("comments_disabled", entity.isCommentsDisabled());
        cv.put("gift", toJsonOrNull(gson, entity.getGift()));
        cv.put("gifts", toJsonOrNull(gson, entity.getGifts()));
        cv.put("is_clip", clip);
        cv.put("views", entity.getViews());
        cv.put("content_type", entity.getContentType());
        cv.put("viewed", entity.isViewed());
        cv.put("stream", toJsonOrNull(gson, entity.getStream()));
        cv.put("fortnite_match", toJsonOrNull(gson, entity.getFortniteMatch()));
        cv.put("destiny_match", toJsonOrNull(gson, entity.getDestinyMatch()));
        return cv;
    }

    /**
     * Builds a notification from a row laid out as REACTIONS_COLUMNS. created is read with getLong
     * as epoch milliseconds, matching what createCV(NotificationEntity) writes.
     */
    private NotificationEntity mapReaction(Cursor c) {
        NotificationEntity n = new NotificationEntity(c.getString(0));
        n.setCreated(new Date(c.getLong(1)));
        n.setAction(c.getString(2));
        // Reads back the comma-joined text written to user_slugs by createCV(NotificationEntity),
        // using extractStringList with a null fallback.
        n.setUserSlugs(extractStringList(c, 3, null));
        n.setTotalUsers(c.getInt(4));
        n.setSquadIcon(c.getString(5));
        n.setSquadTitle(c.getString(6));
        n.setSquadSlug(c.getString(7));
        n.setContentImage(c.getString(8));
        n.setContentText(c.getString(9));
        n.setRelatedContentText(c.getString(10));
        n.setPostSlug(c.getString(11));
        n.setClipSlug(c.getString(12));
        n.setCommentId(c.getString(13));
        n.setViewed(c.getInt(14) == 1);
        return n;
    }

    /**
     * Reverse of mapReaction. user_slugs are comma-joined, e.g. ["u1","u2"] is stored as "u1,u2".
     */
    private ContentValues createCV(NotificationEntity n) {
        ContentValues cv = new ContentValues();
        cv.put("slug", n.getSlug());
        cv.put("created", n.getCreated().getTime());
        cv.put("action", n.getAction());
        cv.put("user_slugs", StringUtils.joinStrings(n.getUserSlugs(), ","));
        cv.put("total_users", n.getTotalUsers());
        cv.put("squad_icon", n.getSquadIcon());
        cv.put("squad_title", n.getSquadTitle());
        cv.put("squad_slug", n.getSquadSlug());
        cv.put("content_image", n.getContentImage());
        cv.put("content_text", n.getContentText());
        cv.put("RELATED_CONTENT_TEXT", n.getRelatedContentText());
        cv.put("post_slug", n.getPostSlug());
        cv.put("clip_slug", n.getClipSlug());
        cv.put("comment_id", n.getCommentId());
        // Stored as 1 or 0; mapReaction reads it back with getInt == 1.
        cv.put("viewed", n.isViewed());
        return cv;
    }
}

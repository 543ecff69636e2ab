/*
 * Defines and owns the app's local SQLite cache: one process-wide helper creates eighteen tables
 * when the database file has no schema yet, and drops and rebuilds them all whenever the stored
 * schema version differs from V in either direction. Every table has an AUTOINCREMENT _id plus a
 * UNIQUE key, usually slug, declared ON CONFLICT REPLACE, so writing a row whose key already
 * exists removes the old row and stores the new one. Lists and nested values live in TEXT columns,
 * and BOOLEAN and DOUBLE are not SQLite storage classes, only hints that give those columns
 * numeric affinity. clearAll empties tables in place without touching the schema.
 */
package com.evnonia.plink.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper; raising or lowering it makes the next open call
     * onUpgrade or onDowngrade, both of which drop every table with its rows. onCreate only runs
     * for a database with no schema, so any change to a CREATE statement below reaches existing
     * installs only if this value changes too.
     */
    private static final int V = 194;

    /**
     * Private so instances come only from getInstance; the file name and version are fixed, and
     * the null factory selects the default cursor factory.
     */
    private DbHelper(Context context) {
        super(context, "plinkdb.sqlite", null, V);
    }

    /**
     * volatile so a thread that reads a non-null reference also sees a fully constructed helper,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile DbHelper instance;

    /**
     * Lazily builds the single shared helper: the unsynchronised first test keeps later calls
     * lock-free, and the second test inside the lock stops two threads that both saw null from
     * each creating one. Only the first caller's context is used, and it is reduced to the
     * application context so the helper, which lives for the process, does not keep an Activity
     * alive.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs for a database with no schema and from recreateDB. No table references another, so
     * creation order does not matter, but none of these CREATE TABLE statements uses IF NOT
     * EXISTS, so each table added here must also be dropped in recreateDB or a rebuild fails
     * because the table already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createMessagesTable(sqLiteDatabase);
        createUsersTable(sqLiteDatabase);
        createSquadsTable(sqLiteDatabase);
        createRecommendedSquadsTable(sqLiteDatabase);
        createSquadMembersTable(sqLiteDatabase);
        createGamesTable(sqLiteDatabase);
        createUserGamesTable(sqLiteDatabase);
        createGameStatisticsTable(sqLiteDatabase);
        createPostTables(sqLiteDatabase);
        createCommentsTables(sqLiteDatabase);
        createReactionTables(sqLiteDatabase);
        createStreamsTables(sqLiteDatabase);
        createOnlineDesktops(sqLiteDatabase);
        createStickersTable(sqLiteDatabase);
        createStatsPreviewTable(sqLiteDatabase);
        createSwipeCountersTable(sqLiteDatabase);
        createHubsTable(sqLiteDatabase);
    }

    /**
     * One counter per game_slug; because of REPLACE, inserting ("g", 5) after ("g", 3) leaves the
     * single row ("g", 5) under a new _id rather than adding the counts or keeping two rows.
     */
    private void createSwipeCountersTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [swipe_counters] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [game_slug] TEXT, " +
                " [swipe_count] INTEGER, " +
                " CONSTRAINT [] UNIQUE ([game_slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Keyed on the pair (game_slug, user_slug), so a user can have one row per game and different
     * users can share a game; a second write for the same pair replaces the first. As with any
     * UNIQUE key in SQLite, rows where a key column is NULL never conflict with each other.
     */
    private void createStatsPreviewTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [stats] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [user_slug] TEXT, " +
                " [game_slug] TEXT, " +
                " [game] TEXT, " +
                " [content_text] TEXT, " +
                " [content_image] TEXT, " +
                " CONSTRAINT [] UNIQUE ([game_slug], [user_slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * s_group is INTEGER, so grouping or sorting on it compares numbers rather than text.
     */
    private void createStickersTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [stickers] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [image] TEXT, " +
                " [s_group] INTEGER, " +
                " [push_string] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * One alias per slug; writing the same slug again replaces the alias and assigns a new _id.
     */
    private void createOnlineDesktops(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [online_desktops] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [alias] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * urls, like the other multi-valued columns here, is a single TEXT value, so any structure in
     * it has to be encoded by whoever writes it and decoded by whoever reads it.
     */
    private void createStreamsTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [streams] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [title] TEXT, " +
                " [live] BOOLEAN, " +
                " [viewer_count] INTEGER, " +
                " [urls] TEXT, " +
                " [thumbnail] TEXT, " +
                " [game] TEXT, " +
                " [user_slug] TEXT, " +
                " [username] TEXT, " +
                " [platform] TEXT, " +
                " [external] BOOLEAN, " +
                " [avatar] TEXT, " +
                " [game_name] TEXT, " +
                " [subscribed_to_owner] BOOLEAN, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * user_slugs and total_users are stored as separate columns, so nothing in the schema keeps
     * the count in line with the list. RELATED_CONTENT_TEXT is upper case, but SQLite matches
     * column names case-insensitively, so queries may spell it either way.
     */
    private void createReactionTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [reactions] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [created] INTEGER, " +
                " [action] TEXT, " +
                " [user_slugs] TEXT, " +
                " [total_users] INTEGER, " +
                " [squad_icon] TEXT, " +
                " [squad_title] TEXT, " +
                " [squad_slug] TEXT, " +
                " [content_image] TEXT, " +
                " [content_text] TEXT, " +
                " [RELATED_CONTENT_TEXT] TEXT, " +
                " [post_slug] TEXT, " +
                " [clip_slug] TEXT, " +
                " [comment_id] TEXT, " +
                " [viewed] BOOLEAN, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * game_slugs is one TEXT value rather than a join table, so finding hubs for a game means
     * matching inside that text or decoding it after reading.
     */
    private void createHubsTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [hubs] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [name] TEXT, " +
                " [picture] TEXT, " +
                " [logo] TEXT, " +
                " [users_count] INTEGER, " +
                " [squads_count] INTEGER, " +
                " [game_slugs] TEXT, " +
                " [recently_played] BOOLEAN, " +
                " [service] BOOLEAN, " +
                " [has_leaderboard] BOOLEAN, " +
                " [streams_count] INTEGER, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * post_slug ties a comment to a post by value only; there is no foreign key, so deleting a
     * feed row leaves its comments in place.
     */
    private void createCommentsTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [comments] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [content] TEXT, " +
                " [created] INTEGER, " +
                " [post_slug] TEXT, " +
                " [sender] TEXT, " +
                " [gif] TEXT, " +
                " [likes] TEXT, " +
                " [sticker] TEXT, " +
                " [account_info] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Creates feed and user_feed with the same column list, so a post can be held in both, each
     * with its own _id and its own replace-by-slug rule. is_clip is NOT NULL DEFAULT 0: leaving it
     * out of an insert stores 0, but explicitly writing NULL aborts the insert, since that
     * constraint has no conflict clause of its own.
     */
    private void createPostTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [feed] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [content] TEXT, " +
                " [likes] INTEGER, " +
                " [owner_slug] TEXT, " +
                " [type] TEXT, " +
                " [games] TEXT, " +
                " [created] INTEGER, " +
                " [comments_count] INTEGER, " +
                " [your_like] BOOLEAN, " +
                " [video] TEXT, " +
                " [ad_url] TEXT, " +
                " [sponsored_by] TEXT, " +
                " [dota2match] TEXT, " +
                " [ad_text] TEXT, " +
                " [pubgmatch] TEXT, " +
                " [game_achievements] TEXT, " +
                " [ext_links] TEXT, " +
                " [games_count] INTEGER, " +
                " [repost] TEXT, " +
                " [reposts_count] INTEGER, " +
                " [subscribed_to_owner] BOOLEAN, " +
                " [comments_disabled] BOOLEAN, " +
                " [gift] TEXT, " +
                " [images] TEXT, " +
                " [gifts] TEXT, " +
                " [is_clip] BOOLEAN NOT NULL DEFAULT 0, " +
                " [views] INTEGER, " +
                " [content_type] TEXT, " +
                " [viewed] BOOLEAN, " +
                " [stream] TEXT, " +
                " [fortnite_match] TEXT, " +
                " [destiny_match] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
        // Same columns and key as feed but a separate table, so a slug present in both is replaced
        // and deleted in each independently.
        sqLiteDatabase.execSQL("CREATE TABLE [user_feed] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [content] TEXT, " +
                " [likes] INTEGER, " +
                " [owner_slug] TEXT, " +
                " [type] TEXT, " +
                " [games] TEXT, " +
                " [created] INTEGER, " +
                " [comments_count] INTEGER, " +
                " [your_like] BOOLEAN, " +
                " [video] TEXT, " +
                " [ad_url] TEXT, " +
                " [sponsored_by] TEXT, " +
                " [dota2match] TEXT, " +
                " [ad_text] TEXT, " +
                " [pubgmatch] TEXT, " +
                " [game_achievements] TEXT, " +
                " [ext_links] TEXT, " +
                " [games_count] INTEGER, " +
                " [repost] TEXT, " +
                " [reposts_count] INTEGER, " +
                " [subscribed_to_owner] BOOLEAN, " +
                " [comments_disabled] BOOLEAN, " +
                " [gift] TEXT, " +
                " [images] TEXT, " +
                " [gifts] TEXT, " +
                " [is_clip] BOOLEAN NOT NULL DEFAULT 0, " +
                " [views] INTEGER, " +
                " [content_type] TEXT, " +
                " [viewed] BOOLEAN, " +
                " [stream] TEXT, " +
                " [fortnite_match] TEXT, " +
                " [destiny_match] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * One data value per (gameslug, userslug) pair; these key columns have no underscores, unlike
     * game_slug and user_slug in other tables, so queries must use these exact names.
     */
    private void createGameStatisticsTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [gamestatisctics] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [gameslug] TEXT, " +
                " [userslug] TEXT, " +
                " [data] TEXT, " +
                " CONSTRAINT [] UNIQUE ([gameslug], [userslug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Unique on (slug, user), so a game appears once per user. slug_hashcode has no index in this
     * table, so filtering on it scans every row.
     */
    private void createUserGamesTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [usergames] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [slug_hashcode] INTEGER, " +
                " [user] TEXT, " +
                " [name] TEXT, " +
                " [picture] TEXT, " +
                " [logo] TEXT, " +
                " [platform] TEXT, " +
                " [prediction_enabled] BOOLEAN, " +
                " [statistics_available] BOOLEAN, " +
                " [filters_available] BOOLEAN, " +
                " [liked_matches] INTEGER, " +
                " [stats_related_game] TEXT, " +
                " [matching_enabled] BOOLEAN, " +
                " [in_game_status] TEXT, " +
                " [webstats] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug], [user]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * webstats is BOOLEAN here while usergames declares webstats as TEXT, so the same column name
     * holds different kinds of value in the two tables.
     */
    private void createGamesTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [games] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [slug_hashcode] INTEGER, " +
                " [name] TEXT, " +
                " [picture] TEXT, " +
                " [logo] TEXT, " +
                " [platform] TEXT, " +
                " [statistics_available] BOOLEAN, " +
                " [webstats] BOOLEAN, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Kept apart from squads, so a squad slug can appear in both tables with different values,
     * each under its own replace rule.
     */
    private void createRecommendedSquadsTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [recommended_squads] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [title] TEXT, " +
                " [avatar] TEXT, " +
                " [game] TEXT, " +
                " [members] INTEGER, " +
                " [joined] BOOLEAN, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * One row per squad_slug; voice_members is a single TEXT value, so changing one member means
     * writing the whole value again, which REPLACE turns into a fresh row.
     */
    private void createSquadMembersTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [squad_members] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [squad_slug] TEXT, " +
                " [voice_members] TEXT, " +
                " CONSTRAINT [] UNIQUE ([squad_slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Because the key is slug with REPLACE, writing a squad row swaps in a whole new row, so
     * columns left out of that write, such as unread_counter or last_message_time, become NULL
     * rather than keeping their earlier values.
     */
    private void createSquadsTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [squads] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [created] INTEGER, " +
                " [interlocutor_slug] TEXT, " +
                " [name] TEXT, " +
                " [avatar] TEXT, " +
                " [tet_a_tet] BOOLEAN, " +
                " [platform] TEXT, " +
                " [owner] TEXT, " +
                " [game] TEXT, " +
                " [last_message] TEXT, " +
                " [unread_counter] INTEGER, " +
                " [last_message_time] INTEGER, " +
                " [is_open] BOOLEAN, " +
                " [is_muted] BOOLEAN, " +
                " [is_favorite] BOOLEAN, " +
                " [conference_active_participants] INTEGER, " +
                " [shared] BOOLEAN, " +
                " [members_count] INTEGER, " +
                " [ext_tetatet_name] TEXT, " +
                " [actual] BOOLEAN, " +
                " [event] TEXT, " +
                " [joined] BOOLEAN, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * The widest table; banned is NOT NULL DEFAULT 0 with the same insert behaviour as is_clip in
     * feed, and time_played is declared DOUBLE, which gives it REAL affinity.
     */
    private void createUsersTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [users] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [slug] TEXT, " +
                " [slug_hashcode] INTEGER, " +
                " [username] TEXT, " +
                " [avatar] TEXT, " +
                " [background] TEXT, " +
                " [online] BOOLEAN, " +
                " [gender] TEXT, " +
                " [realname] TEXT, " +
                " [is_friend] BOOLEAN, " +
                " [system_online] TEXT, " +
                " [playing_game] TEXT, " +
                " [level] INTEGER, " +
                " [level_progress] INTEGER, " +
                " [platforms] TEXT, " +
                " [last_time_online] INTEGER, " +
                " [blocked] BOOLEAN, " +
                " [time_played] DOUBLE, " +
                " [last_day_statistics] TEXT, " +
                " [two_weeks_statistics] TEXT, " +
                " [games_amount] INTEGER, " +
                " [following_count] INTEGER, " +
                " [followers_count] INTEGER, " +
                " [genres] TEXT, " +
                " [birth_date] TEXT, " +
                " [favorite] BOOLEAN, " +
                " [role] TEXT, " +
                " [region] TEXT, " +
                " [who_can_call] TEXT, " +
                " [who_can_message] TEXT, " +
                " [personal_link] TEXT, " +
                " [email] TEXT, " +
                " [premium] BOOLEAN, " +
                " [frame] TEXT, " +
                " [facebook_id] TEXT, " +
                " [created] INTEGER, " +
                " [disable_matching_message] BOOLEAN, " +
                " [motto] TEXT, " +
                " [snapchat_id] TEXT, " +
                " [communication_type] TEXT, " +
                " [banned] BOOLEAN NOT NULL DEFAULT 0, " +
                " [country_code] TEXT, " +
                " [languages] TEXT, " +
                " [gifts_total] INTEGER, " +
                " [gifts_unopened] INTEGER, " +
                " [tiktok_id] TEXT, " +
                " [pro_tag] TEXT, " +
                " [new_match] BOOLEAN, " +
                " [audio_intro] TEXT, " +
                " [blogger] BOOLEAN, " +
                " [who_can_mention] TEXT, " +
                " [who_can_add_to_squad] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
        // Non-unique index so lookups by slug_hashcode avoid a full scan; different slugs with
        // equal hash codes can coexist. Dropping users in recreateDB removes this index with it,
        // so onCreate can create it again without a name clash.
        sqLiteDatabase.execSQL("CREATE INDEX users_slug_hashcode_indx ON users(slug_hashcode);");
    }

    /**
     * The squad column ties a message to a squad by value only; deleting a squads row leaves its
     * messages, and a message written again with the same slug replaces the stored one entirely.
     */
    private void createMessagesTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE [messages] (" +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                " [created] INTEGER, " +
                " [sender] TEXT, " +
                " [slug] TEXT, " +
                " [squad] TEXT, " +
                " [content] TEXT, " +
                " [read] BOOLEAN, " +
                " [status] INTEGER, " +
                " [img_uri] TEXT, " +
                " [img_w] INTEGER, " +
                " [img_h] INTEGER, " +
                " [user] TEXT, " +
                " [call] TEXT, " +
                " [forward] TEXT, " +
                " [gif] TEXT, " +
                " [mtype] TEXT, " +
                " [added_by] TEXT, " +
                " [sticker] TEXT, " +
                " [account] TEXT, " +
                " [gift_slug] TEXT, " +
                " [adult] BOOLEAN, " +
                " [reactions] TEXT, " +
                " CONSTRAINT [] UNIQUE ([slug]) ON CONFLICT REPLACE" +
                ");");
    }

    /**
     * Ignores both version numbers: every upgrade, however large the gap, discards all cached rows
     * and rebuilds the schema instead of migrating.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        recreateDB(sqLiteDatabase);
    }

    /**
     * Overridden because SQLiteOpenHelper's default onDowngrade throws, which would leave the
     * database unopenable when the stored version is higher than V; here a downgrade is handled
     * the same way as an upgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateDB(db);
    }

    /**
     * Drops every table that onCreate makes and then calls onCreate to rebuild them. IF EXISTS
     * keeps a drop from failing when the table is absent from the stored schema, and this list
     * must stay in step with onCreate, since its CREATE TABLE statements fail on any table that
     * still exists.
     */
    private void recreateDB(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS users");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS squads");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS squad_members");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS games");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS usergames");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gamestatisctics");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_feed");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS feed");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS comments");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS reactions");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS streams");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS online_desktops");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS stickers");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS recommended_squads");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS stats");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS swipe_counters");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS hubs");
        onCreate(sqLiteDatabase);
    }

    /**
     * Deletes the rows of the listed tables but keeps their schema and the users index; a null
     * where clause matches every row. getWritableDatabase may first create or rebuild the schema
     * if this is the first open. The deletes run outside a transaction, so if one throws, tables
     * cleared before it stay cleared. AUTOINCREMENT counters survive in sqlite_sequence, so new
     * rows keep receiving ids above the old maximum.
     */
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("messages", null, null);
        db.delete("users", null, null);
        db.delete("squads", null, null);
        db.delete("squad_members", null, null);
        db.delete("games", null, null);
        db.delete("usergames", null, null);
        db.delete("gamestatisctics", null, null);
        db.delete("user_feed", null, null);
        db.delete("feed", null, null);
        db.delete("comments", null, null);
        db.delete("reactions", null, null);
        db.delete("streams", null, null);
        db.delete("online_desktops", null, null);
        db.delete("stickers", null, null);
        db.delete("recommended_squads", null, null);
        db.delete("stats", null, null);
        db.delete("hubs", null, null);
    }
}

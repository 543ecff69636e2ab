/*
 * Gives two table names, feed and user_feed, that share one set of post column names. A query
 * against either table can therefore use the same constants and differs only in the table name.
 * Changing a value here changes the column name in both tables at once.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class PostColumns implements BaseColumns {

    /**
     * Both table names use every column constant below, so the two tables must keep identical
     * column names.
     */
    public static final String TABLENAME_FEED = "feed";
    public static final String TABLENAME_USER_FEED = "user_feed";

    public static final String SLUG = "slug";

    public static final String CREATED = "created";

    public static final String CONTENT = "content";
    public static final String CONTENT_TYPE = "content_type";
    public static final String GIFT = "gift";
    public static final String GIFTS = "gifts";
    public static final String VIDEO = "video";
    public static final String IMAGES = "images";

    public static final String IS_CLIP = "is_clip";
    public static final String VIEWS = "views";
    public static final String VIEWED = "viewed";

    public static final String AD_TEXT = "ad_text";
    public static final String AD_URL = "ad_url";

    public static final String SUBSCRIBED_TO_OWNER = "subscribed_to_owner";
    public static final String SPONSORED_BY = "sponsored_by";
    /**
     * The constant is EXTERNAL_LINKS, but the stored column name is the shorter ext_links.
     */
    public static final String EXTERNAL_LINKS = "ext_links";

    public static final String OWNER_SLUG = "owner_slug";

    public static final String COMMENTS_COUNT = "comments_count";
    public static final String REPOSTS_COUNT = "reposts_count";
    public static final String LIKES = "likes";
    public static final String YOUR_LIKE = "your_like";

    /**
     * The string games is both this column's name and GameColumns.TABLENAME, but here it names a
     * column, not a table.
     */
    public static final String GAMES = "games";
    /**
     * Stored as games_count, while UserColumns.GAMES_COUNT stores games_amount, so the two
     * constants are not interchangeable.
     */
    public static final String GAMES_COUNT = "games_count";
    public static final String FORTNITE_MATCH = "fortnite_match";
    public static final String PUBGMATCH = "pubgmatch";
    public static final String DOTA2MATCH = "dota2match";
    public static final String GAME_ACHIEVEMENTS = "game_achievements";
    public static final String DESTINY_MATCH = "destiny_match";

    public static final String COMMENS_DISABLED = "comments_disabled";

    public static final String REPOST = "repost";
    public static final String STREAM = "stream";
    public static final String TYPE = "type";

}

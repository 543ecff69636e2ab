/*
 * Names the streams table and its columns as constants, plus the inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class StreamColumns implements BaseColumns {

    public static final String TABLENAME = "streams";

    public static final String SLUG = "slug";

    public static final String PLATFORM = "platform";
    public static final String TITLE = "title";
    public static final String VIEWER_COUNT = "viewer_count";

    public static final String THUMBNAIL = "thumbnail";
    /**
     * URLS is a single column, so every URL for a stream has to fit in one value per row.
     */
    public static final String URLS = "urls";
    public static final String LIVE = "live";
    public static final String EXTERNAL = "external";

    public static final String USER_SLUG = "user_slug";
    public static final String USERNAME = "username";
    public static final String AVATAR = "avatar";

    /**
     * GAME and GAME_NAME are two separate columns, so each is stored and read by its own name.
     */
    public static final String GAME = "game";
    public static final String GAME_NAME = "game_name";

    /**
     * The same string is used by PostColumns.SUBSCRIBED_TO_OWNER, but each names a column in its
     * own table.
     */
    public static final String SUBSCRIBED_TO_OWNER = "subscribed_to_owner";

}

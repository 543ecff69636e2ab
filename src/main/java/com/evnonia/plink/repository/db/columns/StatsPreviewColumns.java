/*
 * Names the stats table and its columns, plus the inherited _ID and _COUNT. The constant is
 * StatsPreviewColumns, but the table is stored as stats.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class StatsPreviewColumns implements BaseColumns {

    public static final String TABLENAME = "stats";

    public static final String USER_SLUG = "user_slug";
    public static final String GAME_SLUG = "game_slug";
    /**
     * These strings are also column names in ReactionColumns.
     */
    public static final String CONTENT_TEXT = "content_text";
    public static final String CONTENT_IMAGE = "content_image";
    public static final String GAME = "game";
}

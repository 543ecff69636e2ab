/*
 * Names the table holding game statistics data for a game and user pair, plus the inherited _ID
 * and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class GameStatisticsColumns implements BaseColumns {

    public static final String TABLENAME = "gamestatisctics";

    /**
     * These stored names have no underscore, unlike game_slug and user_slug in
     * StatsPreviewColumns.
     */
    public static final String GAME_SLUG = "gameslug";
    public static final String USER_SLUG = "userslug";
    public static final String DATA = "data";
}

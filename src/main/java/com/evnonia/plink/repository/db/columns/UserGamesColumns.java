/*
 * Names the usergames table, which repeats the game columns of GameColumns under the same strings.
 * It adds a user column and columns for status, filters, matching, liked matches and prediction,
 * plus the inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class UserGamesColumns implements BaseColumns {

    public static final String TABLENAME = "usergames";

    /**
     * USER is the column that ties a game row to a user, so the same game slug can appear once for
     * each user.
     */
    public static final String USER = "user";

    /**
     * From SLUG through SLUG_HASHCODE, the stored strings match those in GameColumns.
     */
    public static final String SLUG = "slug";
    public static final String NAME = "name";
    public static final String LOGO = "logo";
    public static final String PICTURE = "picture";
    public static final String STATISTICS_AVAILABLE = "statistics_available";
    public static final String WEBSTATS = "webstats";
    public static final String PLATFORM = "platform";
    public static final String IN_GAME_STATUS = "in_game_status";
    public static final String SLUG_HASHCODE = "slug_hashcode";
    public static final String FILTERS_AVAILABLE = "filters_available";
    public static final String MATCHING_ENABLED = "matching_enabled";
    public static final String LIKED_MATCHES = "liked_matches";
    public static final String PREDICTION_ENABLED = "prediction_enabled";

    /**
     * STATS_RELATED_GAME is a separate column from SLUG and NAME.
     */
    public static final String STATS_RELATED_GAME = "stats_related_game";
}

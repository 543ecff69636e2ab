/*
 * Names the games table and its columns as constants, plus the inherited _ID and _COUNT. The class
 * is final, so it cannot be subclassed.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public final class GameColumns implements BaseColumns {

    public static final String TABLENAME = "games";

    public static final String SLUG = "slug";
    public static final String NAME = "name";
    public static final String PICTURE = "picture";
    public static final String LOGO = "logo";
    public static final String STATISTICS_AVAILABLE = "statistics_available";
    public static final String PLATFORM = "platform";
    /**
     * slug_hashcode is a separate column from slug, and the same string is also used in
     * UserColumns and UserGamesColumns.
     */
    public static final String SLUG_HASHCODE = "slug_hashcode";
    public static final String WEBSTATS = "webstats";
}

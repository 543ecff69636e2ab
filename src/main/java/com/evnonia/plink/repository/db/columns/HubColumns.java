/*
 * Names the hubs table and its columns as constants, plus the inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class HubColumns implements BaseColumns {

    public static final String TABLENAME = "hubs";

    public static final String SLUG = "slug";

    public static final String NAME = "name";
    public static final String LOGO = "logo";
    public static final String PICTURE = "picture";

    /**
     * The three counts are separate columns, each read and written by its own name.
     */
    public static final String STREAMS_COUNT = "streams_count";
    public static final String USERS_COUNT = "users_count";
    public static final String SQUADS_COUNT = "squads_count";

    public static final String RECENTLY_PLAYED = "recently_played";
    public static final String SERVICE = "service";
    /**
     * Stored as a single column, so any list of game slugs put here has to fit in one value per
     * row.
     */
    public static final String GAME_SLUGS = "game_slugs";
    public static final String HAS_LEADERBOARD = "has_leaderboard";


}

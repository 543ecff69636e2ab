/*
 * Names the swipe counters table, which keeps a swipe_count per game_slug, plus the inherited _ID
 * and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class SwipeCountColumns implements BaseColumns {

    public static final String TABLENAME = "swipe_counters";

    public static final String GAME_SLUG = "game_slug";
    public static final String SWIPE_COUNT = "swipe_count";

}

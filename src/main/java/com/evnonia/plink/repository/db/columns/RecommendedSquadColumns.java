/*
 * Names the recommended squads table and its columns. Because this is an interface, every field is
 * implicitly public static final.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public interface RecommendedSquadColumns extends BaseColumns {

    String TABLENAME = "recommended_squads";

    String SLUG = "slug";
    String TITLE = "title";
    String GAME = "game";
    String MEMBERS = "members";
    String JOINED = "joined";
    String AVATAR = "avatar";
}

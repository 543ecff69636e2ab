/*
 * Names the stickers table and its columns as constants, plus the inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class StickerColumns implements BaseColumns {

    public static final String TABLENAME = "stickers";

    public static final String SLUG = "slug";
    public static final String IMAGE = "image";
    /**
     * Stored as s_group rather than group, since GROUP is an SQL keyword and would need quoting as
     * a column name.
     */
    public static final String GROUP = "s_group";
    public static final String PUSH_STRING = "push_string";
}

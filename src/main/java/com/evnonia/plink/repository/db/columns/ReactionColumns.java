/*
 * Names the reactions table and its columns as constants, plus the inherited _ID and _COUNT.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class ReactionColumns implements BaseColumns {

    public static final String TABLENAME = "reactions";

    public static final String SLUG = "slug";
    /**
     * POST_SLUG and CLIP_SLUG are separate columns, each with its own name.
     */
    public static final String POST_SLUG = "post_slug";
    public static final String CLIP_SLUG = "clip_slug";
    public static final String CREATED = "created";

    public static final String ACTION = "action";
    public static final String VIEWED = "viewed";

    /**
     * The strings content_text and content_image are also used by StatsPreviewColumns, but there
     * they name columns of the stats table.
     */
    public static final String CONTENT_TEXT = "content_text";
    public static final String CONTENT_IMAGE = "content_image";

    public static final String COMMENT_ID = "comment_id";

    public static final String TOTAL_USERS = "total_users";
    public static final String USER_SLUGS = "user_slugs";
    public static final String SQUAD_TITLE = "squad_title";
    public static final String SQUAD_SLUG = "squad_slug";
    public static final String SQUAD_ICON = "squad_icon";
    /**
     * Unlike every other value here, this stored name is upper case, so any lookup that spells it
     * out by hand must use the same case.
     */
    public static final String RELATED_CONTENT_TEXT = "RELATED_CONTENT_TEXT";
}

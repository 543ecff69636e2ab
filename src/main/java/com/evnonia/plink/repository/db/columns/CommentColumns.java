/*
 * Names the comments table and its columns as string constants. Through BaseColumns the class also
 * inherits _ID ("_id") and _COUNT ("_count"), so code can refer to every column without repeating
 * the literals.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class CommentColumns implements BaseColumns {

    public static final String TABLENAME = "comments";

    /**
     * POST_SLUG and SLUG are two distinct columns, so a row can be matched either by its own slug
     * or by the post slug.
     */
    public static final String POST_SLUG = "post_slug";
    public static final String SLUG = "slug";

    public static final String CREATED = "created";
    public static final String LIKES = "likes";

    public static final String CONTENT = "content";
    public static final String SENDER = "sender";

    public static final String ACCOUNT_INFO = "account_info";
    public static final String STICKER = "sticker";
    public static final String GIF = "gif";
}

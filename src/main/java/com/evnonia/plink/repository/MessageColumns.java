/*
 * Column name constants for the messages table, inheriting _ID and _COUNT from BaseColumns for use
 * alongside them in queries.
 */
package com.evnonia.plink.repository;

import android.provider.BaseColumns;

public class MessageColumns implements BaseColumns {
    public static final String TABLENAME = "messages";
    public static final String SLUG = "slug";
    public static final String SENDER = "sender";
    public static final String CONTENT = "content";
    /**
     * The stored column is mtype, not type, so SQL must go through this constant rather than the
     * field's name.
     */
    public static final String TYPE = "mtype";
    public static final String CALL = "call";
    public static final String GIF = "gif";
    public static final String FORWARD = "forward";
    public static final String STICKER = "sticker";
    public static final String STATUS = "status";
    public static final String CREATED = "created";
    public static final String IMG_URI = "img_uri";
    public static final String IMG_W = "img_w";
    public static final String IMG_H = "img_h";
    public static final String GIFT_SLUG = "gift_slug";
    public static final String USER = "user";
    public static final String SQUAD = "squad";
    public static final String ACCOUNT = "account";
    public static final String ADDED_BY = "added_by";
    public static final String REACTIONS = "reactions";
    public static final String ADULT = "adult";
    public static final String READ = "read";

}

/*
 * String constants naming kinds of notification content; INTERNAL_LINK is the only one that
 * contains a space.
 */
package com.evnonia.plink.content;

public class NotificationContentType {
    public static final String LIKE = "like";
    public static final String BLOGGER = "blogger";
    public static final String COMMENT = "comment";
    public static final String USER = "user";
    public static final String SQUAD = "squad";
    public static final String INTERNAL_LINK = "internal link";
}

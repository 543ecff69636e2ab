/*
 * Maps action id strings onto enum values, with UNSUPPORTED as the fallback for any id not listed.
 */
package com.evnonia.plink.content;

public enum NotificationAction {
    UNSUPPORTED(""),
    NEW_FOLLOWERS("new_followers"),
    SQUAD_INV("squad_inv"),
    SQUAD_ADD("squad_add"),
    POST_LIKED("post_liked"),
    POST_REPOST("post_repost"),
    MENTIONED_IN_POST("mentioned_in_post"),
    MENTIONED_IN_COMM("mentioned_in_comm"),
    /**
     * The id here is "post_comment", which differs from the constant's name.
     */
    POST_COMMENTED("post_comment");

    public static boolean isSupported(String id) {
        return from(id) != UNSUPPORTED;
    }

    /**
     * Scans the values in declaration order; a null or unknown id falls through to UNSUPPORTED.
     */
    public static NotificationAction from(String id) {
        for (NotificationAction action : values())
            if (action.id.equals(id))
                return action;
        return UNSUPPORTED;
    }

    NotificationAction(String id) {
        this.id = id;
    }

    public final String id;
}

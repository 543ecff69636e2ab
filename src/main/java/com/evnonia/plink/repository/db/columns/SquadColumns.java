/*
 * Names the squads table and its columns as constants, plus the inherited _ID and _COUNT. The
 * class is final, so it cannot be subclassed.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public final class SquadColumns implements BaseColumns {

    public static final String TABLENAME = "squads";

    public static final String SLUG = "slug";
    public static final String NAME = "name";
    public static final String PLATFORM = "platform";
    public static final String AVATAR = "avatar";
    /**
     * tet_a_tet and ext_tetatet_name below are two different columns, spelled differently.
     */
    public static final String TET_A_TET = "tet_a_tet";
    public static final String IS_OPEN = "is_open";
    public static final String OWNER = "owner";
    public static final String MEMBERS_COUNT = "members_count";
    /**
     * LAST_MESSAGE and LAST_MESSAGE_TIME are separate columns, so updating one does not change the
     * other.
     */
    public static final String LAST_MESSAGE = "last_message";
    public static final String LAST_MESSAGE_TIME = "last_message_time";
    public static final String IS_FAVORITE = "is_favorite";
    public static final String IS_MUTED = "is_muted";
    public static final String JOINED = "joined";
    public static final String SHARED = "shared";
    public static final String UNREAD_COUNTER = "unread_counter";
    /**
     * EVENT and GAME each hold their own value under their own names.
     */
    public static final String EVENT = "event";
    public static final String GAME = "game";

    /**
     * ACTUAL and CREATED are separate columns from the member and message fields above.
     */
    public static final String ACTUAL = "actual";
    public static final String CREATED = "created";

    /**
     * The stored name starts with ext_, which the constant name does not show.
     */
    public static final String EXTRAS_TETATET_NAME = "ext_tetatet_name";
    public static final String CONFERENCE_ACTIVE_PARTICIPANTS = "conference_active_participants";

    /**
     * INTERLOCUTOR_SLUG is a separate column from OWNER and SLUG.
     */
    public static final String INTERLOCUTOR_SLUG = "interlocutor_slug";
}

/*
 * Names the users table and its columns as constants, plus the inherited _ID and _COUNT. These
 * values are the names used in SQL, so changing one means a table already created under the old
 * name no longer has a matching column. Several constant names differ from their stored strings,
 * so look up the string rather than assuming it follows the constant name.
 */
package com.evnonia.plink.repository.db.columns;

import android.provider.BaseColumns;

public class UserColumns implements BaseColumns {

    public static final String TABLENAME = "users";

    public static final String SLUG = "slug";
    public static final String USERNAME = "username";
    public static final String AVATAR = "avatar";
    public static final String FOLLOWING_COUNT = "following_count";
    public static final String FOLLOWERS_COUNT = "followers_count";
    /**
     * The constant is GAMES_COUNT, but the stored name is games_amount, unlike
     * PostColumns.GAMES_COUNT, which stores games_count.
     */
    public static final String GAMES_COUNT = "games_amount";
    public static final String CREATED = "created";
    public static final String REGION = "region";
    public static final String GENDER = "gender";
    public static final String COUNTRY_CODE = "country_code";
    public static final String PREMIUM = "premium";
    public static final String PRO_TAG = "pro_tag";
    public static final String BACKGROUND = "background";
    /**
     * ONLINE, SYSTEM_ONLINE and LAST_TIME_ONLINE are three distinct columns, each with its own
     * name.
     */
    public static final String ONLINE = "online";
    /**
     * BANNED and BLOCKED are separate columns and are not aliases of one another.
     */
    public static final String BANNED = "banned";
    public static final String BLOCKED = "blocked";
    public static final String REALNAME = "realname";
    public static final String LANGUAGES = "languages";
    public static final String MOTTO = "motto";
    public static final String FRAME = "frame";
    public static final String ROLE = "role";
    public static final String AUDIO_INTRO = "audio_intro";
    public static final String SYSTEM_ONLINE = "system_online";
    public static final String IS_FRIEND = "is_friend";
    public static final String LAST_TIME_ONLINE = "last_time_online";
    public static final String BIRTH_DATE = "birth_date";
    /**
     * The four who_can_ columns are independent, one for each action.
     */
    public static final String WHO_CAN_CALL = "who_can_call";
    public static final String WHO_CAN_ADD_TO_SQUAD = "who_can_add_to_squad";
    public static final String WHO_CAN_MESSAGE = "who_can_message";
    public static final String WHO_CAN_MENTION = "who_can_mention";

    public static final String BLOGGER = "blogger";

    public static final String EMAIL = "email";
    public static final String FACEBOOK_ID = "facebook_id";

    /**
     * These columns share no names with UserGamesColumns, even though both tables are keyed by
     * user.
     */
    public static final String PLAYING_GAME = "playing_game";
    public static final String NEW_MATCH = "new_match";
    public static final String FAVORITE = "favorite";
    public static final String GENRES = "genres";
    public static final String PLATFORMS = "platforms";

    public static final String LEVEL = "level";
    public static final String LEVEL_PROGRESS = "level_progress";

    public static final String GIFTS_TOTAL = "gifts_total";
    public static final String GIFTS_UNOPENED = "gifts_unopened";

    public static final String TIME_PLAYED = "time_played";

    public static final String SNAPCHAT_ID = "snapchat_id";
    public static final String TIKTOK_ID = "tiktok_id";

    public static final String COMMUNICATION_TYPE = "communication_type";
    public static final String DISABLE_MATCHING_MESSAGE = "disable_matching_message";
    /**
     * This string is also used in GameColumns and UserGamesColumns, but each names a column in its
     * own table.
     */
    public static final String SLUG_HASHCODE = "slug_hashcode";


    /**
     * TWO_WEEKS_STATISTICS and LAST_DAY_STATISTICS are separate columns, each for its own period.
     */
    public static final String TWO_WEEKS_STATISTICS = "two_weeks_statistics";
    public static final String LAST_DAY_STATISTICS = "last_day_statistics";
    public static final String PERSONAL_LINK = "personal_link";

}

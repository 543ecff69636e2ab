/*
 * Gson-mapped subscription summary for one account: platform, counts and score, a list of games
 * with their score progress, and a list of achievements with image, description and unlock time.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class AccountSubsInfoDto {

    @SerializedName("platform") public String platform;

    /**
     * These Integer counts stay null when the key is absent, while achievementsCount falls back to
     * 0.
     */
    @SerializedName("games_added") public Integer gamesAdded;
    @SerializedName("xbox_account_score") public Integer xboxAccountScore;
    /**
     * The "achievements" key carries only a count; the achievement objects arrive under
     * "achievements_object".
     */
    @SerializedName("achievements") public int achievementsCount;

    @SerializedName("games") public List<Game> games;
    @SerializedName("achievements_object") public List<Achievement> achievements;

    public static final class Game {
        @SerializedName("name") public String name;
        @SerializedName("logo") public String logo;
        @SerializedName("background") public String background;
        @SerializedName("xbox_current_game_score") public int xboxCurrentGameScore;
        @SerializedName("xbox_max_game_score") public int xboxMaxGameScore;
    }

    public static final class Achievement {
        @SerializedName("achiv_image") public String achivImage;
        @SerializedName("achiv_name") public String achivName;
        @SerializedName("desc") public String desc;
        @SerializedName("game_logo") public String gameLogo;
        @SerializedName("gamerscore") public int gamerscore;
        /**
         * Parsed with the Gson instance's date settings, and a date string those settings cannot
         * parse fails the whole response.
         */
        @SerializedName("timeUnlocked") public Date timeUnlocked;
        @SerializedName("is_rare") public boolean rare;
    }
}

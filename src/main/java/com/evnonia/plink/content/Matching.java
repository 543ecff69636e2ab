/*
 * Gson target for one matching entry, mapping snake_case JSON keys onto public fields.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.UserDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Matching {
    public static final class AgiInfo {
        @SerializedName("xbox_account_score")
        public int xboxAccountScore;
        @SerializedName("xbox_current_game_score")
        public int xboxCurrentGameScore;
        @SerializedName("xbox_max_game_score")
        public int xboxMaxGameScore;

        /**
         * True when any of the three scores is above zero; when every score is missing or zero it
         * returns false.
         */
        public boolean valid() {
            return xboxAccountScore > 0 ||
                    xboxCurrentGameScore > 0 ||
                    xboxMaxGameScore > 0;
        }
    }

    @SerializedName("adv_info") public AdvInfoDto advInfo;
    @SerializedName("boosted") public boolean boosted;
    @SerializedName("type") public String type;
    @SerializedName("common_games") public List<GameDto> commonGames;
    /**
     * Reads either the "user" key or the "other_user" key into this field.
     */
    @SerializedName(value = "user", alternate = "other_user") public UserDto user;
    @SerializedName("game") public UserGameDto game;
    /**
     * The JSON key other_result is exposed as userLikesYou.
     */
    @SerializedName("other_result") public boolean userLikesYou;
    @SerializedName("slug") public String slug;
    /**
     * Boxed, so a missing distance stays null rather than becoming 0, unlike the primitive
     * timePlayed.
     */
    @SerializedName("distance") public Long distance;
    @SerializedName("matching_display_json") public List<AchievementDto> info;
    @SerializedName("languages") public List<String> languages;
    @SerializedName("time_played") public double timePlayed;
    @SerializedName("agi_info") public AgiInfo agiInfo;
}

/*
 * Gson-mapped account subscription summary with nullable counters and a short list of
 * achievements, each with its name, image and game.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountSubscriptionInfo {

    @SerializedName("platform") public String platform;

    @SerializedName("games_added") public Integer gamesAdded;
    /**
     * The boxed fields stay null when the server omits a key, so callers must null-check them
     * before unboxing.
     */
    @SerializedName("stats_added") public Boolean statsAdded;
    @SerializedName("achievements") public Integer achievements;
    @SerializedName("xbox_account_score") public Integer xboxAccountScore;

    @SerializedName("achievements_object") public List<Achievement> achievementsList;

    public static final class Achievement {
        @SerializedName("achiv_image") public String image;
        @SerializedName("achiv_name") public String name;
        @SerializedName("game_name") public String gameName;
    }
}

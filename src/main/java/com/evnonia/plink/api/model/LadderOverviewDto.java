/*
 * Gson-mapped ladder summary: the score title, the platforms, and the tiers, each with a position,
 * score bounds and user count.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LadderOverviewDto {

    @SerializedName("score_title") public String scoreTitle;
    @SerializedName("tiers") public List<Tier> tiers;
    @SerializedName("platforms") public List<String> platforms;

    public static final class Tier {
        @SerializedName("name") public String name;
        @SerializedName("title") public String title;
        @SerializedName("position") public int position;
        @SerializedName("icon") public String icon;
        @SerializedName("lower_bound") public long lowerBound;
        /**
         * Boxed, so it can be null, while lowerBound reads as 0 when absent.
         */
        @SerializedName("upper_bound") public Long upperBound;
        @SerializedName("users_count") public int usersCount;
    }
}

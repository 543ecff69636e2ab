/*
 * Teammate candidate read by Gson, holding a username, an avatar, a frames string, a game, and a
 * list of statistics.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeammateCandidateDto {
    @SerializedName("username") public String username;
    @SerializedName("avatar") public String avatar;
    @SerializedName("frames") public String frames;
    @SerializedName("game") public UserGameDto game;
    @SerializedName("stats") public List<Stats> stats;

    /**
     * One statistic given as a name and a value, both kept as strings whatever they contain.
     */
    public static final class Stats {
        @SerializedName("name") public String name;
        @SerializedName("value") public String value;
    }
}

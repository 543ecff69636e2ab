/*
 * Gson-mapped leaderboard row: the user, their place and a list of named parameter values.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.api.serialize.LeaderboardValueJsonAdapter;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GameLeaderDto {

    @SerializedName("slug") public String slug;
    @SerializedName("user") public SimpleUserDto user;
    @SerializedName("place") public int place;
    @SerializedName("params") public List<Param> params;

    public static final class Param {

        @SerializedName("param_name") public String name;

        /**
         * Read and written through LeaderboardValueJsonAdapter instead of Gson's default String
         * handling, so any change to the JSON value format belongs there.
         */
        @SerializedName("param_value")
        @JsonAdapter(LeaderboardValueJsonAdapter.class)
        public String value;
    }
}

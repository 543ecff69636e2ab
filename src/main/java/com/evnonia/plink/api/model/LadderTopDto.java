/*
 * Gson-mapped ladder entry: a user with their score, tier name and position.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class LadderTopDto {

    /**
     * Boxed and nullable, while score falls back to 0.
     */
    @SerializedName("position") public Integer position;
    @SerializedName("score") public long score;
    @SerializedName("user") public SimpleUserDto user;
    @SerializedName("tier") public String tier;
}

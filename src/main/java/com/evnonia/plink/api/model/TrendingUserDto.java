/*
 * Trending entry read by Gson: a UserDto from user_object, a favourite GameDto, and a like count.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.repository.UserDto;
import com.google.gson.annotations.SerializedName;

public class TrendingUserDto {
    @SerializedName("user_object") public UserDto user;
    @SerializedName("favourite_game") public GameDto game;
    @SerializedName("likes") public int likes;
}

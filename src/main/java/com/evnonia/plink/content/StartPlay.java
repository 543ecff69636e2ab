/*
 * Gson mapping holding a user and a game twice, as full objects under user_object and game_object
 * and as plain strings under user and game, plus a username.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class StartPlay {

    @SerializedName("user_object")
    public SimpleUserDto user;

    @SerializedName("game_object")
    public UserGameDto game;

    @SerializedName("user")
    public String userSlug;

    @SerializedName("game")
    public String gameName;

    @SerializedName("username")
    public String username;
}

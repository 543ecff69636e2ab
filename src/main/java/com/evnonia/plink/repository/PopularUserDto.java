package com.evnonia.plink.repository;

import com.evnonia.plink.content.GameDto;
import com.google.gson.annotations.SerializedName;

public final class PopularUserDto {

    @SerializedName("username")
    public String username;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("profile_game")
    public GameDto game;

    @SerializedName("background")
    public String background;

    /**
     * Array may be null when the JSON has no platforms field.
     */
    @SerializedName("platforms")
    public String[] platforms;

    @SerializedName("slug")
    public String slug;

    /**
     * Kept as a String, so numeric use needs parsing.
     */
    @SerializedName("followers_count")
    public String followers;
}

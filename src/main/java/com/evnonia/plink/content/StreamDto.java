/*
 * Gson mapping of a stream entry with its owner, game, viewer count and a list of StreamUrl links;
 * absent keys leave Java defaults.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamDto {

    @SerializedName("live")
    public boolean live;

    @SerializedName("user")
    public SimpleUserDto user;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("game")
    public GameDto game;

    @SerializedName("username")
    public String username;

    @SerializedName("title")
    public String title;

    @SerializedName("platform")
    public String platform;

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("thumbnail_url")
    public String thumbnail;

    @SerializedName("viewer_count")
    public int viewersCount;

    @SerializedName("slug")
    public String slug;

    /**
     * Boxed Boolean, so a missing key stays null and can be told apart from an explicit false.
     */
    @SerializedName("you_subscribed_to_owner")
    public Boolean youSubscribedToOwner;

    @SerializedName("is_external_stream")
    public boolean external;

    /**
     * Null when stream_urls is absent.
     */
    @SerializedName("stream_urls")
    public List<StreamUrl> urls;

}

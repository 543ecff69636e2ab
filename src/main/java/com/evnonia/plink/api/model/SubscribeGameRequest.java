package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of subscribing to a game and of unsubscribing from it. Fields never set stay null
 * and are left out.
 */
public class SubscribeGameRequest {

    @SerializedName("game")
    private String game;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("username")
    private String username;

    @SerializedName("brawlhalla_id")
    private String brawlhallaId;

    public void setGame(String game) {
        this.game = game;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBrawlhallaId(String brawlhallaId) {
        this.brawlhallaId = brawlhallaId;
    }
}

package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

/**
 * A keyboard event in a squad chat: event is typing_start or typing_stop. The sender leaves the
 * user out; the server fills it in.
 */
public class Typing {

    @SerializedName("user")
    private final String user;

    @SerializedName("event")
    private final String event;

    @SerializedName("squad")
    private final String squad;

    public Typing(String user, String event, String squad) {
        this.user = user;
        this.event = event;
        this.squad = squad;
    }
}

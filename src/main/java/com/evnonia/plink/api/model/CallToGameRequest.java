/*
 * Request body that calls a squad into a game, with an auto-accept flag.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class CallToGameRequest {

    @SerializedName("new_game") private final String game;
    @SerializedName("new_squad") private final String squad;
    /**
     * Uses the same "new_result" key as CallToGameAnswerBoby.
     */
    @SerializedName("new_result") private final boolean autoAccept;

    @SerializedName("start_time") private String startTime;

    public CallToGameRequest(String game, String squad, boolean autoAccept) {
        this.game = game;
        this.squad = squad;
        this.autoAccept = autoAccept;
    }

    /**
     * Returns this so it can chain after the constructor; if it is never called, start_time stays
     * null.
     */
    public CallToGameRequest setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }
}

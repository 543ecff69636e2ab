/*
 * Gson-mapped scheduled event for a squad: the creator, the start time, the game, and the users
 * who accepted or declined.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.GameDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Set;

public final class EventDto {

    @SerializedName("slug") public String slug;
    @SerializedName("squad") public String squad;
    @SerializedName("creator") public String creator;
    @SerializedName("start_time") public Date startTime;
    @SerializedName("game") public GameDto game;
    /**
     * Held as sets of strings, so a user listed twice in the JSON array is kept only once.
     */
    @SerializedName("accepted_users") public Set<String> acceptedUsers;
    @SerializedName("declined_users") public Set<String> declinedUsers;
}

/*
 * Gson-mapped record of a call: its id, slug, status, and the times it was created, picked up and
 * ended, each read from the matching JSON key.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CallDto {

    @SerializedName("call_id")
    public String callId;

    @SerializedName("created")
    public Date created;

    @SerializedName("ended")
    public Date ended;

    @SerializedName("slug")
    public String slug;

    @SerializedName("status")
    public String status;

    @SerializedName("picked_up")
    public Date pickedUp;
}

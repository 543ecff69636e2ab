/*
 * Request body that carries one date string, already formatted by the caller.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class AliveStatusRequest {

    @SerializedName("date")
    private final String date;

    public AliveStatusRequest(String date) {
        this.date = date;
    }
}

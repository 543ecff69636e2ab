/*
 * Request body that names the squad whose call is hung up.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class CallHangupBody {

    @SerializedName("squad") public final String squad;

    public CallHangupBody(String squad) {
        this.squad = squad;
    }
}

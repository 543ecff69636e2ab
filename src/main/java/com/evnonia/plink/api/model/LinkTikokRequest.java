/*
 * Immutable link request body that sends a code, not an access token, alongside the reset flag.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class LinkTikokRequest {
    @SerializedName("code") private final String code;
    @SerializedName("reset") private final boolean reset;

    public LinkTikokRequest(String code, boolean reset) {
        this.code = code;
        this.reset = reset;
    }
}

/*
 * Immutable link request body carrying an access token and a reset flag, with the same JSON keys
 * as its access-token siblings.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class LinkSnapchatRequest {
    @SerializedName("access_token") private final String accessToken;
    @SerializedName("reset") private final boolean reset;

    public LinkSnapchatRequest(String accessToken, boolean reset) {
        this.accessToken = accessToken;
        this.reset = reset;
    }
}

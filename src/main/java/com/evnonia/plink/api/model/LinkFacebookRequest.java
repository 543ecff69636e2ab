/*
 * Immutable request body pairing an access token with a reset flag, which Gson writes under the
 * snake-case keys shown.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class LinkFacebookRequest {
    @SerializedName("access_token") private final String accessToken;
    @SerializedName("reset") private final boolean reset;

    public LinkFacebookRequest(String accessToken, boolean reset) {
        this.accessToken = accessToken;
        this.reset = reset;
    }
}

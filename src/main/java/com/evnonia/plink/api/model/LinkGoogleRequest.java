/*
 * Immutable link request body. Unlike its siblings, it sends the token under the key token and the
 * flag under reset_email.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class LinkGoogleRequest {
    @SerializedName("token") private final String accessToken;
    @SerializedName("reset_email") private final boolean resetEmail;

    public LinkGoogleRequest(String accessToken, boolean resetEmail) {
        this.accessToken = accessToken;
        this.resetEmail = resetEmail;
    }
}

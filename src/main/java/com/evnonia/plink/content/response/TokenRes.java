package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

/**
 * An OAuth token response; the value is its access_token.
 */
public class TokenRes {

    @SerializedName("access_token")
    private String value;

    public String getValue() {
        return value;
    }
}

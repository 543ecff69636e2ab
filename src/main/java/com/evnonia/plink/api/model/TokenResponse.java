/*
 * Gson-read response with a token string and a slug.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token") public String token;
    @SerializedName("slug") public String slug;
}

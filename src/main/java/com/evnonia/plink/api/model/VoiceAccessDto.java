/*
 * Gson-read voice access pair made of a URL and a token.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class VoiceAccessDto {
    @SerializedName("url") public String url;
    @SerializedName("token") public String token;
}

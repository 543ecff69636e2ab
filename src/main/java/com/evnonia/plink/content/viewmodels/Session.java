/*
 * Plain record of one login session, with its JSON keys bound by Gson's @SerializedName. It has no
 * setters, and created is mapped but has no getter.
 */
package com.evnonia.plink.content.viewmodels;

import com.google.gson.annotations.SerializedName;

public class Session {

    @SerializedName("slug")
    private String slug;
    @SerializedName("created")
    private String created;
    @SerializedName("ip_address")
    private String ipAddress;
    @SerializedName("user_agent")
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSlug() {
        return slug;
    }

}

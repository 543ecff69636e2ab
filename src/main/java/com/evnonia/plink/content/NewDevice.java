/*
 * Gson target describing a device record: slug, user agent, IP address and a creation time parsed
 * into a Date.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewDevice {
    @SerializedName("slug") public String slug;
    @SerializedName("user_agent") public String userAgent;
    @SerializedName("ip_address") public String ipAddress;
    @SerializedName("created") public Date created;
}

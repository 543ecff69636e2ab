package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that links a gaming account. Each platform's flow sets the fields it needs;
 * fields never set stay null and are left out.
 */
public class PlatformAccount {

    @SerializedName("platform")
    private final String platform;

    @SerializedName("username")
    private String username;

    @SerializedName("token")
    private String token;

    @SerializedName("server")
    private String server;

    @SerializedName("verify_url")
    private String verifyUrl;

    @SerializedName("ver")
    private String version;

    public PlatformAccount(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

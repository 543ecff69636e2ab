package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

/**
 * The user that a sign-in created or found.
 */
public class RegisterRes {

    @SerializedName("slug")
    private String slug;

    @SerializedName("username")
    private String username;

    public String getSlug() {
        return slug;
    }

    public String getUsername() {
        return username;
    }
}

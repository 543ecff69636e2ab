/*
 * Read-only holder for a role, slug, username and avatar. Gson fills it through the SerializedName
 * keys, and there are no setters.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class Block {
    @SerializedName("role")
    private String role;
    @SerializedName("slug")
    private String slug;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;

    public String getRole() {
        return role;
    }

    public String getSlug() {
        return slug;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}

/*
 * Gson-mapped summary of a user as received in JSON, with each field bound to its snake_case key
 * and the slug serving as its identifier through Identificable.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.Identificable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class SimpleUserDto implements Identificable {

    @SerializedName("username")
    public String username;

    @SerializedName("slug")
    public String slug;

    @SerializedName("frame")
    public String frame;

    /**
     * Boxed so that a missing is_active key stays null instead of defaulting to false, and read
     * only through isBanned.
     */
    @SerializedName("is_active")
    private Boolean active;

    @SerializedName("gender")
    public String gender;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("role")
    public String role;

    /**
     * Primitive, so an absent key leaves it false.
     */
    @SerializedName("is_premium")
    public boolean premium;

    @SerializedName("online")
    public boolean online;

    @SerializedName("system_online")
    public String systemOnline;

    @SerializedName("last_time_online")
    public Date lastTimeOnline;

    // Banned only when the server explicitly reports the user as inactive
    public boolean isBanned() {
        return this.active != null && !this.active;
    }

    @Override
    public String getSlug() {
        return slug;
    }
}

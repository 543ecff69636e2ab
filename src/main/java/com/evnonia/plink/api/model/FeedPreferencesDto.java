/*
 * Gson-mapped feed preferences: post-type toggles, plus per-user and per-game toggles that each
 * carry the full user or game object.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.GameDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedPreferencesDto {

    @SerializedName("post_types") public List<PostType> postTypes;
    @SerializedName("users") public List<Custom<SimpleUserDto>> users;
    @SerializedName("games") public List<Custom<GameDto>> games;

    /**
     * Gson resolves T from the declared type of the field, so users holds SimpleUserDto objects
     * and games holds GameDto objects.
     */
    public static final class Custom<T> {
        @SerializedName("key") public String key;
        @SerializedName("value") public boolean value;
        @SerializedName("object") public T object;
    }

    public static final class PostType {
        @SerializedName("key") public String key;
        @SerializedName("value") public boolean value;
        @SerializedName("name") public String name;
    }
}

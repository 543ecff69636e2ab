package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A gaming account linked to the user, as the account endpoints return it and as it is kept in
 * the preferences. An empty platform id means the account is still syncing.
 */
public class Account implements Parcelable, Identificable {

    @SerializedName("slug")
    private String slug;

    @SerializedName("platform")
    private String platform;

    @SerializedName("inplatform_id")
    private String platformId;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("json_preferences")
    private Preferences preferences;

    /**
     * Reads in the order writeToParcel writes; the preferences travel as JSON.
     */
    protected Account(Parcel in) {
        slug = in.readString();
        platform = in.readString();
        platformId = in.readString();
        username = in.readString();
        avatar = in.readString();
        String preferencesJson = in.readString();
        preferences = preferencesJson != null ? new Gson().fromJson(preferencesJson, Preferences.class) : null;
    }

    public String getSlug() {
        return slug;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    /**
     * The username, or the platform's name while the account has none.
     */
    public String getDisplayedName() {
        return !TextUtils.isEmpty(username) ? username : GameSystem.getDisplayNameFromId(platform);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(platform);
        dest.writeString(platformId);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(preferences != null ? new Gson().toJson(preferences) : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * Platform-specific settings; a YouTube account lists the user's channels.
     */
    public static class Preferences {
        @SerializedName("channels")
        public List<Channel> channels;
    }

    public static class Channel {
        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("thumbnail")
        public String thumbnail;
    }
}

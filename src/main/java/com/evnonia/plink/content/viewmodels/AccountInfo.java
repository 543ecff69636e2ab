/*
 * Holds an account's slug, platform and username and carries them between Android components
 * through a Parcel. The slug is fixed at construction, while platform and username are set through
 * chained setters.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    private final String slug;
    private String platform;
    private String username;

    public AccountInfo(String slug) {
        this.slug = slug;
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them: slug, platform,
     * username. Changing either order shifts values into the wrong fields.
     */
    protected AccountInfo(Parcel in) {
        slug = in.readString();
        platform = in.readString();
        username = in.readString();
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Returns this so calls chain, e.g. new AccountInfo(slug).setPlatform(p).setUsername(u).
     */
    public AccountInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public AccountInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(platform);
        dest.writeString(username);
    }
}

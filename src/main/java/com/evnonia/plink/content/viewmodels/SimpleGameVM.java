/*
 * Describes one game attached to a post. The slug is fixed at construction and is the only field
 * equals and hashCode use, while picture, logo, platform, name and two flags are set through
 * chaining setters. The object is parcelled field by field, so the parcel constructor and
 * writeToParcel must list the same seven fields in the same order.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;

import java.util.Objects;

public class SimpleGameVM implements Parcelable, Identificable {

    /**
     * The only identity field, so two games with equal slugs compare equal even if their names or
     * platforms differ.
     */
    private final String slug;

    private String picture;
    private String logo;
    private String platform;
    private String name;
    private boolean statisticsAvailable;
    private boolean webstats;

    public SimpleGameVM(String slug) {
        this.slug = slug;
    }

    public SimpleGameVM setStatisticsAvailable(boolean statisticsAvailable) {
        this.statisticsAvailable = statisticsAvailable;
        return this;
    }

    /**
     * Reads slug, picture, logo, platform and name, then the two flags as ints where only 1 means
     * true.
     */
    protected SimpleGameVM(Parcel in) {
        this.slug = in.readString();
        this.picture = in.readString();
        this.logo = in.readString();
        this.platform = in.readString();
        this.name = in.readString();
        this.statisticsAvailable = in.readInt() == 1;
        this.webstats = in.readInt() == 1;
    }

    public String getName() {
        return name;
    }

    public SimpleGameVM setName(String name) {
        this.name = name;
        return this;
    }

    public SimpleGameVM setWebstats(boolean webstats) {
        this.webstats = webstats;
        return this;
    }

    public boolean isWebstats() {
        return webstats;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getPicture() {
        return picture;
    }

    public SimpleGameVM setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public SimpleGameVM setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public SimpleGameVM setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public static final Creator<SimpleGameVM> CREATOR = new Creator<SimpleGameVM>() {
        @Override
        public SimpleGameVM createFromParcel(Parcel in) {
            return new SimpleGameVM(in);
        }

        @Override
        public SimpleGameVM[] newArray(int size) {
            return new SimpleGameVM[size];
        }
    };

    /**
     * Slug-only equality lets game lists be compared or deduplicated by identity alone, and
     * hashCode uses the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleGameVM that = (SimpleGameVM) o;
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isStatisticsAvailable() {
        return statisticsAvailable;
    }

    /**
     * Writes the flags as 1 or 0 to match the == 1 checks in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(picture);
        dest.writeString(logo);
        dest.writeString(platform);
        dest.writeString(name);
        dest.writeInt(statisticsAvailable ? 1 : 0);
        dest.writeInt(webstats ? 1 : 0);
    }
}

/*
 * Represents a gift identified by an immutable slug. Name, url, Google product and group are
 * filled in through setters that return this, so calls can be chained. The Parcelable constructor
 * and writeToParcel must handle the fields in the same order: slug, name, url, googleProduct,
 * group.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift implements Identificable, Parcelable {

    private final String slug;
    private String name;
    private String url;
    private String googleProduct;
    private String group;

    /**
     * Only the slug is set here; the other fields stay null until their setters run.
     */
    public Gift(String slug) {
        this.slug = slug;
    }

    public Gift setGroup(String group) {
        this.group = group;
        return this;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public Gift setName(String name) {
        this.name = name;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public String getUrl() {
        return url;
    }

    public Gift setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getGoogleProduct() {
        return googleProduct;
    }

    public Gift setGoogleProduct(String googleProduct) {
        this.googleProduct = googleProduct;
        return this;
    }

    /**
     * Reads must mirror writeToParcel exactly. Swapping any two lines would put one field's value
     * into another.
     */
    protected Gift(Parcel in) {
        slug = in.readString();
        name = in.readString();
        url = in.readString();
        googleProduct = in.readString();
        group = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild a Gift from a Parcel, for example when a
     * GiftTransaction reads its nested gift.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(slug);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeString(googleProduct);
        parcel.writeString(group);
    }
}

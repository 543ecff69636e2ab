/*
 * Immutable type and slug pair that can be passed through a Parcel. Both directions handle type
 * first, then slug.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftTarget implements Parcelable {

    private final String type;
    private final String slug;

    public GiftTarget(String type, String slug) {
        this.type = type;
        this.slug = slug;
    }

    /**
     * Reads in the same order writeToParcel writes: type, then slug.
     */
    protected GiftTarget(Parcel in) {
        type = in.readString();
        slug = in.readString();
    }

    /**
     * Fixes the type to "post". For example, toPost("abc") gives type "post" and slug "abc".
     */
    public static GiftTarget toPost(String slug) {
        return new GiftTarget("post", slug);
    }

    public String getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public static final Creator<GiftTarget> CREATOR = new Creator<GiftTarget>() {
        @Override
        public GiftTarget createFromParcel(Parcel in) {
            return new GiftTarget(in);
        }

        @Override
        public GiftTarget[] newArray(int size) {
            return new GiftTarget[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(slug);
    }
}

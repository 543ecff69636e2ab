/*
 * Parcelable sticker whose slug is fixed at construction while image, group and push string are
 * set through chained setters that return this. It acts as an Identificable by slug and a Grouped
 * by its group number.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker implements Identificable, Parcelable, Grouped {

    private final String slug;
    private String image;
    private int group;
    private String pushString;

    public Sticker setPushString(String pushString) {
        this.pushString = pushString;
        return this;
    }

    public String getPushString() {
        return pushString;
    }

    public Sticker(String slug) {
        this.slug = slug;
    }

    /**
     * Reads slug, image, group and pushString in the order writeToParcel writes them; both must
     * change together or fields get swapped on unparcel.
     */
    protected Sticker(Parcel in) {
        slug = in.readString();
        image = in.readString();
        group = in.readInt();
        pushString = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public Sticker setImage(String image) {
        this.image = image;
        return this;
    }

    public Sticker setGroup(int group) {
        this.group = group;
        return this;
    }

    @Override
    public int getGroup() {
        return group;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(image);
        dest.writeInt(group);
        dest.writeString(pushString);
    }
}

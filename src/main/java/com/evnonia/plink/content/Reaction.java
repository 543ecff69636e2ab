/*
 * Mutable reaction state: a fixed slug plus a count and a liked flag that can change, passed
 * between Android components as a Parcel.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Reaction implements Parcelable, Identificable {

    private final String slug;
    private int count;
    private boolean liked;

    public Reaction(String slug, int count, boolean liked) {
        this.slug = slug;
        this.count = count;
        this.liked = liked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Reads slug, count, then the liked byte, matching writeToParcel; any non-zero byte counts as
     * liked.
     */
    protected Reaction(Parcel in) {
        slug = in.readString();
        count = in.readInt();
        liked = in.readByte() != 0;
    }

    public int getCount() {
        return count;
    }

    /**
     * Fulfils Identificable with the slug, which never changes after construction.
     */
    @Override
    public String getSlug() {
        return slug;
    }

    public boolean isLiked() {
        return liked;
    }

    public static final Creator<Reaction> CREATOR = new Creator<Reaction>() {
        @Override
        public Reaction createFromParcel(Parcel in) {
            return new Reaction(in);
        }

        @Override
        public Reaction[] newArray(int size) {
            return new Reaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(slug);
        parcel.writeInt(count);
        // Booleans go as one byte: 1 for true and 0 for false.
        parcel.writeByte((byte) (liked ? 1 : 0));
    }
}

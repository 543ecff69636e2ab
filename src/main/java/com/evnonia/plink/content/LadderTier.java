/*
 * Holds one ladder tier: a fixed position and id, plus a title, user count, score bounds and icon
 * set through chained setters. It is a Parcelable so it can pass between Android components, and
 * writeToParcel and the Parcel constructor must keep the same field order. Equality and hashing
 * use only the id, so two tiers with the same id match even when their titles or bounds differ.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LadderTier implements Parcelable {
    private final int position;
    private final String id;
    private String title;
    private int usersCount;
    private long lowerBound;
    /**
     * A null upper bound is allowed, and the parcel code marks it with a flag byte so null
     * survives the round trip.
     */
    private Long upperBound;
    private String icon;

    public LadderTier(int position, String id) {
        this.position = position;
        this.id = id;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift every later value.
     */
    protected LadderTier(Parcel in) {
        position = in.readInt();
        id = in.readString();
        title = in.readString();
        usersCount = in.readInt();
        lowerBound = in.readLong();
        // A flag of 0 means no upper bound was written; any other value means a long follows.
        if (in.readByte() == 0) {
            upperBound = null;
        } else {
            upperBound = in.readLong();
        }
        icon = in.readString();
    }

    public static final Creator<LadderTier> CREATOR = new Creator<LadderTier>() {
        @Override
        public LadderTier createFromParcel(Parcel in) {
            return new LadderTier(in);
        }

        @Override
        public LadderTier[] newArray(int size) {
            return new LadderTier[size];
        }
    };

    public LadderTier setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LadderTier that = (LadderTier) o;
        // Expects a non-null id; the other fields play no part in the match.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LadderTier setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public LadderTier setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public long getLowerBound() {
        return lowerBound;
    }

    public LadderTier setLowerBound(long lowerBound) {
        this.lowerBound = lowerBound;
        return this;
    }

    public Long getUpperBound() {
        return upperBound;
    }

    public LadderTier setUpperBound(Long upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(usersCount);
        dest.writeLong(lowerBound);
        // Example: a null upperBound writes only byte 0, while an upperBound of 500 writes byte 1
        // and then 500, which the constructor reads back the same way.
        if (upperBound == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(upperBound);
        }
        dest.writeString(icon);
    }
}

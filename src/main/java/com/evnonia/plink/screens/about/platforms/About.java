/*
 * Holds three int values (an icon, a title and a description) and implements Parcelable, so the
 * values can be written to an Android Parcel and read back.
 */
package com.evnonia.plink.screens.about.platforms;

import android.os.Parcel;
import android.os.Parcelable;

public final class About implements Parcelable {
    private final int icon;

    private final int title;

    private final int description;

    public About(int icon, int title, int description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getDescription() {
        return description;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: icon, then title, then
     * description. If one order changes and the other does not, the values come back swapped and
     * nothing reports it.
     */
    private About(Parcel parcel) {
        icon = parcel.readInt();
        title = parcel.readInt();
        description = parcel.readInt();
    }

    public static final Creator<About> CREATOR = new Creator<About>() {

        @Override
        public About createFromParcel(Parcel source) {
            return new About(source);
        }

        @Override
        public About[] newArray(int size) {
            return new About[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcelled content holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeInt(title);
        dest.writeInt(description);
    }
}

/*
 * Mutable named stream URL, built through chained setters that return this and flattened into a
 * Parcel as two strings.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamUrlVM implements Parcelable {

    private String url;
    private String name;

    public StreamUrlVM() {
    }

    /**
     * Reads url and then name, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    public StreamUrlVM(Parcel in) {
        url = in.readString();
        name = in.readString();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns this so calls chain, as in new StreamUrlVM().setUrl(u).setName(n).
     */
    public StreamUrlVM setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getName() {
        return name;
    }

    public StreamUrlVM setName(String name) {
        this.name = name;
        return this;
    }

    public static final Creator<StreamUrlVM> CREATOR = new Creator<StreamUrlVM>() {
        @Override
        public StreamUrlVM createFromParcel(Parcel in) {
            return new StreamUrlVM(in);
        }

        @Override
        public StreamUrlVM[] newArray(int size) {
            return new StreamUrlVM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
    }
}

/*
 * Immutable record of four strings (icon, title, value, group) that implements Android Parcelable
 * so it can be passed between components. writeToParcel and the private Parcel constructor must
 * handle the fields in the same order.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public final class GameDataItem implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel;
     * createFromParcel delegates to the private constructor.
     */
    public static final Creator<GameDataItem> CREATOR = new Creator<GameDataItem>() {
        @Override
        public GameDataItem createFromParcel(Parcel in) {
            return new GameDataItem(in);
        }

        @Override
        public GameDataItem[] newArray(int size) {
            return new GameDataItem[size];
        }
    };
    private final String icon;
    private final String title;
    private final String value;
    private final String group;

    public GameDataItem(String icon, String title, String value, String group) {
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.group = group;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them: icon, title, value, group.
     * Reordering only one side would move each value into the wrong field.
     */
    private GameDataItem(Parcel in) {
        icon = in.readString();
        title = in.readString();
        value = in.readString();
        group = in.readString();
    }

    public String getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Nothing special such as file descriptors is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(group);
    }
}

/*
 * Immutable, parcelable pairing of a map id with a drawable resource id and a string resource id.
 */
package com.evnonia.plink.screens.stata.csgo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class Map implements Parcelable {

	private final String id;
	@DrawableRes private final int icon;
	@StringRes private final int title;

	public Map(String id, @DrawableRes int icon, @StringRes int title) {
		this.id = id;
		this.icon = icon;
		this.title = title;
	}

	protected Map(Parcel in) {
		id = in.readString();
		icon = in.readInt();
		title = in.readInt();
	}

	public String getId() {
		return id;
	}

	@DrawableRes
	public int getIcon() {
		return icon;
	}

	@StringRes
	public int getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Writes id, icon and title in the same order the Parcel constructor reads them; changing one
	 * order without the other swaps or corrupts the fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(icon);
		dest.writeInt(title);
	}

	public static final Creator<Map> CREATOR = new Creator<Map>() {
		@Override
		public Map createFromParcel(Parcel in) {
			return new Map(in);
		}

		@Override
		public Map[] newArray(int size) {
			return new Map[size];
		}
	};
}

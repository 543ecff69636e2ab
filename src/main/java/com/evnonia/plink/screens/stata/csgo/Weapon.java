/*
 * Immutable Parcelable value with an int id, a String idStr and two ints named icon and title.
 * CREATOR rebuilds instances through the Parcel constructor, which must read the fields in exactly
 * the order writeToParcel writes them: id, idStr, icon, title.
 */
package com.evnonia.plink.screens.stata.csgo;

import android.os.Parcel;
import android.os.Parcelable;

public final class Weapon implements Parcelable {
	public static final Parcelable.Creator<Weapon> CREATOR = new Parcelable.Creator<Weapon>() {
		@Override
		public Weapon createFromParcel(Parcel source) {
			return new Weapon(source);
		}

		@Override
		public Weapon[] newArray(int size) {
			return new Weapon[size];
		}
	};
	private final int id;
	private final String idStr;
	private final int icon;
	private final int title;

	public Weapon(final int id, final String idStr, final int icon, final int title) {
		this.id = id;
		this.idStr = idStr;
		this.icon = icon;
		this.title = title;
	}

	/**
	 * Reading out of order would put values into the wrong fields, since a Parcel carries no field
	 * names.
	 */
	protected Weapon(final Parcel in) {
		this.id = in.readInt();
		this.idStr = in.readString();
		this.icon = in.readInt();
		this.title = in.readInt();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.idStr);
		dest.writeInt(this.icon);
		dest.writeInt(this.title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return this.id;
	}

	public String getIdStr() {
		return this.idStr;
	}

	public int getIcon() {
		return this.icon;
	}

	public int getTitle() {
		return this.title;
	}
}

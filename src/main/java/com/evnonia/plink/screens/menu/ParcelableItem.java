/*
 * Carries a menu entry with an int id through a Parcel and turns it back into an Item<Integer>
 * with toItem. Fields are written and read in one fixed order: id, an icon presence byte followed
 * by the icon value when present, title, avatar, then an active byte.
 */
package com.evnonia.plink.screens.menu;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem implements Parcelable {
	public static final  Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
		@Override
		public ParcelableItem createFromParcel(Parcel source) {return new ParcelableItem(source);}

		@Override
		public ParcelableItem[] newArray(int size) {return new ParcelableItem[size];}
	};
	private final int                id;
	private final Integer            icon;
	private final String             title;
	private       Item.Avatar        avatar;
	private       boolean            active;

	/**
	 * Make a parcelable via manually created POJO
	 */
	public ParcelableItem(int id, Integer icon, String title, Item.Avatar avatar, boolean active) {
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.avatar = avatar;
		this.active = active;
	}

	/**
	 * Converts parcelable to {@link Item}
	 */
	public Item<Integer> toItem() {
		// The constructor is chosen by whether icon is null, because passing a null Integer to the
		// int-icon constructor would unbox it and throw NullPointerException.
		Item<Integer> item = icon == null ? new Item<>(id, title) : new Item<>(id, title, icon);
		return item
				.setActive(active)
				.setAvatar(avatar);
	}

	protected ParcelableItem(Parcel in) {
		id = in.readInt();
		// A presence byte of 0 means no icon int follows. For example, icon 5 is written as byte 1
		// and then int 5.
		if (in.readByte() == 0) {
			icon = null;
		} else {
			icon = in.readInt();
		}
		title = in.readString();
		// The Avatar class loader lets readParcelable build an Avatar, and a null avatar written
		// by writeParcelable reads back as null.
		avatar = in.readParcelable(Item.Avatar.class.getClassLoader());
		active = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		if (icon == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(icon);
		}
		dest.writeString(title);
		dest.writeParcelable(avatar, flags);
		// active is stored as one byte, 1 or 0, matching the != 0 test when read.
		dest.writeByte((byte) (active ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public Integer getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public Item.Avatar getAvatar() {
		return avatar;
	}

	public ParcelableItem setAvatar(Item.Avatar avatar) {
		this.avatar = avatar;
		return this;
	}

	public boolean isActive() {
		return active;
	}

	public ParcelableItem setActive(boolean active) {
		this.active = active;
		return this;
	}
}

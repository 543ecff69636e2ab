/*
 * Holds one menu entry: an id of the caller's type, a title, an optional drawable icon, and an
 * avatar and active flag set through chained setters. The menu adapters read these fields to
 * choose a row layout, an icon and a text colour. Avatar carries url, name and frame strings and
 * can be written to and read from a Parcel.
 */
package com.evnonia.plink.screens.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public class Item<ID> {
	protected final       ID  id;
	/**
	 * A null value means the row shows no icon.
	 */
	protected final @DrawableRes Integer icon;
	protected final String    title;

	protected Avatar avatar;
	protected boolean active;

	/**
	 * Both public constructors pass through here; the int icon is boxed on the way.
	 */
	private Item(ID id, Integer icon, String title) {
		this.id = id;
		this.icon = icon;
		this.title = title;
	}

	/**
	 * Returns this so that calls chain, as in new Item<>(id, title).setAvatar(a).setActive(true).
	 */
	public Item<ID> setAvatar(Avatar avatar) {
		this.avatar = avatar;
		return this;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public Item<ID> setActive(boolean active) {
		this.active = active;
		return this;
	}

	public boolean isActive() {
		return active;
	}

	public Item(ID id, String title) {
		this(id, null, title);
	}

	public Item(ID id, String title, @DrawableRes int icon) {
		this(id, icon, title);
	}

	public ID getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Integer getIcon() {
		return icon;
	}

	public static final class Avatar implements Parcelable {

		public static final Parcelable.Creator<Avatar> CREATOR = new Parcelable.Creator<Avatar>() {
			@Override
			public Avatar createFromParcel(Parcel source) {
				return new Avatar(source);
			}

			@Override
			public Avatar[] newArray(int size) {
				return new Avatar[size];
			}
		};
		private final String url;
		private final String name;
		private final String frame;

		public Avatar(String url, String name, String frame) {
			this.url = url;
			this.name = name;
			this.frame = frame;
		}

		/**
		 * Reads url, name and frame in the same order that writeToParcel writes them; changing one
		 * order without the other would swap fields.
		 */
		private Avatar(Parcel parcel) {
			url = parcel.readString();
			name = parcel.readString();
			frame = parcel.readString();
		}

		public String getFrame() {
			return frame;
		}

		public String getUrl() {
			return url;
		}

		public String getName() {
			return name;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(url);
			dest.writeString(name);
			dest.writeString(frame);
		}
	}
}

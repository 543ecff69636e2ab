/*
 * Holds a tree of key/value entries that can travel through an Android Parcel. Each Entry has a
 * key, a value and a nested list of child Entries, and is parcelled recursively through its own
 * CREATOR. getData(String) searches only the top level for a key, ignoring case, and returns that
 * entry's children rather than the entry itself.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameDataVM implements Parcelable
{
	private final List<Entry> data;

	protected GameDataVM(Parcel in) {
		data = in.createTypedArrayList(Entry.CREATOR);
	}

	public GameDataVM(List<GameDataVM.Entry> data) {
		this.data = data;
	}

	public static final Creator<GameDataVM> CREATOR = new Creator<GameDataVM>() {
		@Override
		public GameDataVM createFromParcel(Parcel in) {
			return new GameDataVM(in);
		}

		@Override
		public GameDataVM[] newArray(int size) {
			return new GameDataVM[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(data);
	}

	public List<Entry> getData() {
		return data;
	}

	/**
	 * Returns the first match, so with duplicate keys the later ones are never reached. Returns
	 * null when nothing matches, and a null key throws as soon as the list has an entry to compare
	 * against.
	 */
	public List<Entry> getData(String key) {
		for (Entry entry : data) {
			if (key.equalsIgnoreCase(entry.key)) {
				return entry.getEntries();
			}
		}

		return null;
	}

	public static final class Entry implements Parcelable {
		private final String key;
		private final String value;
		private final List<Entry> entries;

		public Entry(String key, String value, List<Entry> entries) {
			this.key = key;
			this.value = value;
			this.entries = entries;
		}

		protected Entry(Parcel in) {
			key = in.readString();
			value = in.readString();
			// Rebuilds the child list with Entry's own CREATOR, mirroring writeTypedList in
			// writeToParcel, so nesting of any depth round-trips.
			entries = in.createTypedArrayList(CREATOR);
		}

		public static final Creator<Entry> CREATOR = new Creator<Entry>() {
			@Override
			public Entry createFromParcel(Parcel in) {
				return new Entry(in);
			}

			@Override
			public Entry[] newArray(int size) {
				return new Entry[size];
			}
		};

		public List<Entry> getEntries() {
			return entries;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeString(value);
			dest.writeTypedList(entries);
		}
	}
}

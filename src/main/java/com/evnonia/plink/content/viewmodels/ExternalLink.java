/*
 * Immutable pair of provider and url strings that can be sent through an Android Parcel.
 * writeToParcel and the private Parcel constructor move the two strings in the same order, so they
 * round-trip intact.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExternalLink implements Parcelable {
	private final String provider;
	private final String url;

	public ExternalLink(String provider, String url) {
		this.provider = provider;
		this.url = url;
	}

	/**
	 * Reads provider then url, matching the order writeToParcel writes them; swapping either side
	 * would exchange the two values.
	 */
	private ExternalLink(Parcel parcel) {
		provider = parcel.readString();
		url = parcel.readString();
	}

	public String getProvider() {
		return provider;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(provider);
		parcel.writeString(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ExternalLink> CREATOR = new Parcelable.Creator<ExternalLink>() {
		@Override
		public ExternalLink createFromParcel(Parcel parcel) {
			return new ExternalLink(parcel);
		}

		@Override
		public ExternalLink[] newArray(int i) {
			return new ExternalLink[i];
		}
	};
}

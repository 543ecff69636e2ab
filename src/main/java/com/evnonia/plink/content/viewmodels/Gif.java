/*
 * Describes one animated image by its width and height, a GIF url, a provider name and an MP4 url,
 * all fixed at construction. It can be passed through an Android Parcel.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class Gif implements Parcelable {
	private final int width;
	private final int height;
	private final String urlGif;
	private final String provider;
	private final String urlMp4;

	public Gif(int width, int height, String urlGif, String provider, String urlMp4) {
		this.width = width;
		this.height = height;
		this.urlGif = urlGif;
		this.provider = provider;
		this.urlMp4 = urlMp4;
	}

	/**
	 * Reads two ints then three strings in the same order writeToParcel writes them; urlGif,
	 * provider and urlMp4 must match on both sides or the strings swap silently.
	 */
	protected Gif(Parcel in) {
		width = in.readInt();
		height = in.readInt();
		urlGif = in.readString();
		provider = in.readString();
		urlMp4 = in.readString();
	}

	public String getProvider() {
		return provider;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getUrlGif() {
		return urlGif;
	}

	public String getUrlMp4() {
		return urlMp4;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(urlGif);
		dest.writeString(provider);
		dest.writeString(urlMp4);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Gif> CREATOR = new Creator<Gif>() {
		@Override
		public Gif createFromParcel(Parcel in) {
			return new Gif(in);
		}

		@Override
		public Gif[] newArray(int size) {
			return new Gif[size];
		}
	};
}

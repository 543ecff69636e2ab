/*
 * Describes one achievement of a game, with name, description, image, trophy and a
 * have-percentage, and can be passed through an Android Parcel. Only game is fixed by the public
 * constructor; the rest are filled by chained setters. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them: name, description, image, game, trophy, then
 * havePercent.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class GameAchievement implements Parcelable {
	private String name;
	private String description;
	private String image;
	private String trophy;
	/**
	 * Final, so it is assigned only in the two constructors, and there is no setter for it.
	 */
	private final String game;
	/**
	 * Stored as given; the class does not clamp it to any range.
	 */
	private double havePercent;

	public GameAchievement setHavePercent(double havePercent) {
		this.havePercent = havePercent;

		return this;
	}

	public GameAchievement setTrophy(String trophy) {
		this.trophy = trophy;

		return this;
	}

	public double getHavePercent() {
		return havePercent;
	}

	public String getTrophy() {
		return trophy;
	}

	public GameAchievement(String game) {
		this.game = game;
	}

	/**
	 * Must mirror writeToParcel field for field: adding a field means adding it at the same
	 * position on both sides, or every value after it shifts.
	 */
	private GameAchievement(Parcel parcel) {
		name = parcel.readString();
		description = parcel.readString();
		image = parcel.readString();
		game = parcel.readString();
		trophy = parcel.readString();
		havePercent = parcel.readDouble();
	}

	public GameAchievement setDescription(String description) {
		this.description = description;
		return this;
	}

	public GameAchievement setImage(String image) {
		this.image = image;
		return this;
	}

	public GameAchievement setName(String name) {
		this.name = name;
		return this;
	}

	public String getGame() {
		return game;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(description);
		parcel.writeString(image);
		parcel.writeString(game);
		parcel.writeString(trophy);
		parcel.writeDouble(havePercent);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GameAchievement> CREATOR = new Parcelable.Creator<GameAchievement>() {
		@Override
		public GameAchievement createFromParcel(Parcel parcel) {
			return new GameAchievement(parcel);
		}

		@Override
		public GameAchievement[] newArray(int i) {
			return new GameAchievement[i];
		}
	};
}

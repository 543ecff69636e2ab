/*
 * Gson model of one player's Halo statistics. Each field is filled from the JSON key named in its
 * annotation. Boxed types stay null when a key is absent, which is why the stats screen checks
 * every value before adding a row for it.
 */
package com.evnonia.plink.screens.stata.halo;

import com.google.gson.annotations.SerializedName;

public class HaloStats {

	@SerializedName("username")
	public String username;

	@SerializedName("matches")
	public Integer matches;

	@SerializedName("playtime")
	public String playtime;

	@SerializedName("platform")
	public String platform;

	@SerializedName("avatar")
	public String avatar;

	@SerializedName("season")
	public String season;

	@SerializedName("crossplay")
	public Rank crossplay;

	@SerializedName("controller")
	public Rank controller;

	@SerializedName("kbm")
	public Rank kbm;

	@SerializedName("kdRatio")
	public Double kdRatio;

	/**
	 * The fragment divides this by 100 to get the bar fraction, so it is read on a 0 to 100 scale:
	 * 62.5 becomes a bar at 0.625.
	 */
	@SerializedName("winPercentage")
	public Double winPercentage;

	@SerializedName("kills")
	public Integer kills;

	@SerializedName("assists")
	public Integer assists;

	@SerializedName("wins")
	public Integer wins;

	@SerializedName("headshots")
	public Integer headshots;

	@SerializedName("damageDealt")
	public Integer damageDealt;

	@SerializedName("damageTaken")
	public Integer damageTaken;

	/**
	 * Ranking for one input mode. Every part is a string shown as-is, and image is passed straight
	 * to the image loader.
	 */
	public static final class Rank {

		@SerializedName("currentName")
		public String currentName;

		@SerializedName("currentValue")
		public String currentValue;

		@SerializedName("bestName")
		public String bestName;

		@SerializedName("bestValue")
		public String bestValue;

		@SerializedName("image")
		public String image;

	}

}

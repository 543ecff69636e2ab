/*
 * Immutable dark-zone statistics row for DivisionStatisticsAdapter, which shows the two ints as
 * space-grouped counts and passes the three long values to TimeUtil.formatCallDuration.
 */
package com.evnonia.plink.screens.stata.division;

public class DarkZone implements DivisionItem {
	private final int dzLevel;
	/**
	 * Stored raw; the adapter formats these three durations, so their unit must be what
	 * TimeUtil.formatCallDuration expects.
	 */
	private final long timePlayed;
	private final long rogueTimePlayed;
	private final long rogueLongestTime;
	private final int eliteKills;

	public DarkZone(final int dzLevel, final long timePlayed, final long rogueTimePlayed, final long rogueLongestTime, final int eliteKills) {
		this.dzLevel = dzLevel;
		this.timePlayed = timePlayed;
		this.rogueTimePlayed = rogueTimePlayed;
		this.rogueLongestTime = rogueLongestTime;
		this.eliteKills = eliteKills;
	}

	public int getEliteKills() {
		return this.eliteKills;
	}

	public int getDzLevel() {
		return this.dzLevel;
	}

	public long getRogueLongestTime() {
		return this.rogueLongestTime;
	}

	public long getRogueTimePlayed() {
		return this.rogueTimePlayed;
	}

	public long getTimePlayed() {
		return this.timePlayed;
	}
}

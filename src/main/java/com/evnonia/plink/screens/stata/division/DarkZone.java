package com.evnonia.plink.screens.stata.division;

/**
 * Immutable dark-zone row for the statistics list. The adapter shows the three time fields as
 * durations and the other two as grouped integers.
 */
public class DarkZone implements DivisionItem {
	private final int dzLevel;
	private final int timePlayed;
	private final int rogueTimePlayed;
	private final int rogueLongestTime;
	private final int eliteKills;

	public DarkZone(final int dzLevel, final int timePlayed, final int rogueTimePlayed, final int rogueLongestTime, final int eliteKills) {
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

	public int getRogueLongestTime() {
		return this.rogueLongestTime;
	}

	public int getRogueTimePlayed() {
		return this.rogueTimePlayed;
	}

	public int getTimePlayed() {
		return this.timePlayed;
	}
}

/*
 * Holds one player's stat record as a flat set of mutable fields: identity strings, experience,
 * level, kill and play-time counters, plus a found flag. Each setter stores its argument unchanged
 * and returns the same instance, so a caller can fill an object in one chained expression and then
 * read values back through the getters. Nothing is computed, checked or linked between fields. A
 * value that is never set stays at the Java default of 0, null or false.
 */
package com.evnonia.plink.content.viewmodels;

/**
 * The class is final and does not override equals or hashCode, so equality is by identity: two
 * instances holding the same numbers do not compare equal.
 */
public final class Division2StatVM {
	/**
	 * String fields such as this start as null and stay null unless a setter supplies a value, so
	 * readers must handle null for any field that was skipped.
	 */
	private String lastmission;
	/**
	 * Kept as a plain int exactly as passed in; the class does no time conversion, so its unit is
	 * whatever the caller supplies.
	 */
	private int utime;
	private String pid;
	private String name;
	private String platform;
	private String avatarSmall;
	private String avatar;
	/**
	 * The four xp counters are independent ints; there is no combined xp field, and no sum is
	 * formed here.
	 */
	private int xpDz;
	private int xpOw;
	private int xpPvp;
	private int xpClan;
	/**
	 * Reached through geteCredits and seteCredits, whose lowercase e follows the field name; a
	 * lookup by name for getECredits would not find them.
	 */
	private int eCredits;
	private int levelDz;
	private int visitors;
	private int gearscore;
	/**
	 * headshots and killsHeadshot are separate fields with separate setters, and nothing keeps the
	 * two equal.
	 */
	private int headshots;
	private int killsNpc;
	private int killsPvp;
	private int looted;
	private int levelPve;
	private int killsSkill;
	/**
	 * Stored as given rather than summed from the per-category kill counters, so changing one of
	 * those leaves this value as it was.
	 */
	private int killsTotal;
	/**
	 * Defaults to false on a new instance, so an object whose counters were set but which was
	 * never marked still reads as not found.
	 */
	private boolean playerFound;
	private int killsTurret;
	private int killsWpSmg;
	private int killsBurning;
	private int killsEnsnare;
	private int killsShocked;
	private int maxtimeRogue;
	private int timeplayedDz;
	private int killsBleeding;
	private int killsHeadshot;
	private String specialization;
	private int timeplayedPvp;
	private int timeplayedPve;
	private int killsWpPistol;
	private int killsWpRifles;
	private int killsWpGrenade;
	private int killsWpShotgun;
	private int timeplayedRogue;
	/**
	 * Like killsTotal, this is not derived from timeplayedDz, timeplayedPvp, timeplayedPve or
	 * timeplayedRogue; each is set on its own.
	 */
	private int timeplayedTotal;
	private int killsSpecialization;
	private int killsPvpElitebosses;
	private int killsPvpNamedbosses;
	private int killsPvpDzRogue;
	/**
	 * Not computed from killsPvpDzRogue or any other counter; the two can disagree if callers set
	 * them inconsistently.
	 */
	private int killsPvpDzTotal;
	/**
	 * The four Pve faction counters and their Dz counterparts below are eight unrelated ints; no
	 * method groups or totals them.
	 */
	private int killsPveHyenas;
	private int killsPveOutcasts;
	private int killsPveTruesons;
	private int killsPveBlacktusk;
	private int killsPveDzHyenas;
	private int killsPveDzOutcasts;
	private int killsPveDzTruesons;
	private int killsPveDzBlacktusk;
	private int killsElite;

	/**
	 * Leaves every field at its default, so an instance can be read before any setter runs and
	 * then returns zeroes, nulls and false.
	 */
	public Division2StatVM() {
	}

	public int getKillsElite() {
		return killsElite;
	}

	/**
	 * Returns this rather than void, which is what allows chaining: new
	 * Division2StatVM().setKillsElite(3).setPid(p) yields one object holding both values.
	 */
	public Division2StatVM setKillsElite(int killsElite) {
		this.killsElite = killsElite;
		return this;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * Accepts null without complaint; a later getPid then returns null.
	 */
	public Division2StatVM setPid(String pid) {
		this.pid = pid;
		return this;
	}

	public String getName() {
		return name;
	}

	public Division2StatVM setName(String name) {
		this.name = name;
		return this;
	}

	public Division2StatVM setPlatform(String platform) {
		this.platform = platform;
		return this;
	}

	public String getPlatform() {
		return platform;
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public Division2StatVM setAvatarSmall(String avatarSmall) {
		this.avatarSmall = avatarSmall;
		return this;
	}

	public String getAvatar() {
		return avatar;
	}

	public Division2StatVM setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public int getUtime() {
		return utime;
	}

	/**
	 * Any int is accepted, including negative values; no range is enforced here or in the other
	 * numeric setters.
	 */
	public Division2StatVM setUtime(int utime) {
		this.utime = utime;

		return this;
	}

	public int getXpDz() {
		return xpDz;
	}

	public Division2StatVM setXpDz(int xpDz) {
		this.xpDz = xpDz;

		return this;
	}

	public int getXpOw() {
		return xpOw;
	}

	public Division2StatVM setXpOw(int xpOw) {
		this.xpOw = xpOw;

		return this;
	}

	public int getLooted() {
		return looted;
	}

	public Division2StatVM setLooted(int looted) {
		this.looted = looted;
		return this;
	}

	public int getXpPvp() {
		return xpPvp;
	}

	public Division2StatVM setXpPvp(int xpPvp) {
		this.xpPvp = xpPvp;

		return this;
	}

	public int getXpClan() {
		return xpClan;
	}

	public Division2StatVM setXpClan(int xpClan) {
		this.xpClan = xpClan;

		return this;
	}

	public int geteCredits() {
		return eCredits;
	}

	/**
	 * Stores the value under the field eCredits; the accessor pair keeps the field's lowercase e
	 * in both names.
	 */
	public Division2StatVM seteCredits(int eCredits) {
		this.eCredits = eCredits;

		return this;
	}

	public int getLevelDz() {
		return levelDz;
	}

	public Division2StatVM setLevelDz(int levelDz) {
		this.levelDz = levelDz;

		return this;
	}

	public int getVisitors() {
		return visitors;
	}

	public Division2StatVM setVisitors(int visitors) {
		this.visitors = visitors;

		return this;
	}

	public int getGearscore() {
		return gearscore;
	}

	public Division2StatVM setGearscore(int gearscore) {
		this.gearscore = gearscore;

		return this;
	}

	public int getHeadshots() {
		return headshots;
	}

	public Division2StatVM setHeadshots(int headshots) {
		this.headshots = headshots;

		return this;
	}

	public int getKillsNpc() {
		return killsNpc;
	}

	public Division2StatVM setKillsNpc(int killsNpc) {
		this.killsNpc = killsNpc;

		return this;
	}

	public int getKillsPvp() {
		return killsPvp;
	}

	public Division2StatVM setKillsPvp(int killsPvp) {
		this.killsPvp = killsPvp;

		return this;
	}

	public int getLevelPve() {
		return levelPve;
	}

	public Division2StatVM setLevelPve(int levelPve) {
		this.levelPve = levelPve;

		return this;
	}

	public int getKillsSkill() {
		return killsSkill;
	}

	public Division2StatVM setKillsSkill(int killsSkill) {
		this.killsSkill = killsSkill;

		return this;
	}

	public int getKillsTotal() {
		return killsTotal;
	}

	/**
	 * Overwrites rather than adds: calling it with 3 and then with 5 leaves 5, not 8.
	 */
	public Division2StatVM setKillsTotal(int killsTotal) {
		this.killsTotal = killsTotal;

		return this;
	}

	public String getLastmission() {
		return lastmission;
	}

	public Division2StatVM setLastmission(String lastmission) {
		this.lastmission = lastmission;

		return this;
	}

	public boolean isPlayerFound() {
		return playerFound;
	}

	/**
	 * Setting counters does not touch this flag; it changes only through this call.
	 */
	public Division2StatVM setPlayerFound(boolean playerFound) {
		this.playerFound = playerFound;

		return this;
	}

	public int getKillsTurret() {
		return killsTurret;
	}

	public Division2StatVM setKillsTurret(int killsTurret) {
		this.killsTurret = killsTurret;

		return this;
	}

	public int getKillsWpSmg() {
		return killsWpSmg;
	}

	public Division2StatVM setKillsWpSmg(int killsWpSmg) {
		this.killsWpSmg = killsWpSmg;

		return this;
	}

	public int getKillsBurning() {
		return killsBurning;
	}

	public Division2StatVM setKillsBurning(int killsBurning) {
		this.killsBurning = killsBurning;

		return this;
	}

	public int getKillsEnsnare() {
		return killsEnsnare;
	}

	public Division2StatVM setKillsEnsnare(int killsEnsnare) {
		this.killsEnsnare = killsEnsnare;

		return this;
	}

	public int getKillsShocked() {
		return killsShocked;
	}

	public Division2StatVM setKillsShocked(int killsShocked) {
		this.killsShocked = killsShocked;

		return this;
	}

	public int getMaxtimeRogue() {
		return maxtimeRogue;
	}

	/**
	 * Stored independently of timeplayedRogue; no comparison between the two is made.
	 */
	public Division2StatVM setMaxtimeRogue(int maxtimeRogue) {
		this.maxtimeRogue = maxtimeRogue;

		return this;
	}

	public int getTimeplayedDz() {
		return timeplayedDz;
	}

	public Division2StatVM setTimeplayedDz(int timeplayedDz) {
		this.timeplayedDz = timeplayedDz;

		return this;
	}

	public int getKillsBleeding() {
		return killsBleeding;
	}

	public Division2StatVM setKillsBleeding(int killsBleeding) {
		this.killsBleeding = killsBleeding;

		return this;
	}

	public int getKillsHeadshot() {
		return killsHeadshot;
	}

	public Division2StatVM setKillsHeadshot(int killsHeadshot) {
		this.killsHeadshot = killsHeadshot;

		return this;
	}

	public String getSpecialization() {
		return specialization;
	}

	public Division2StatVM setSpecialization(String specialization) {
		this.specialization = specialization;

		return this;
	}

	public int getTimeplayedPvp() {
		return timeplayedPvp;
	}

	public Division2StatVM setTimeplayedPvp(int timeplayedPvp) {
		this.timeplayedPvp = timeplayedPvp;

		return this;
	}

	public int getTimeplayedPve() {
		return timeplayedPve;
	}

	public Division2StatVM setTimeplayedPve(int timeplayedPve) {
		this.timeplayedPve = timeplayedPve;

		return this;
	}

	public int getKillsWpPistol() {
		return killsWpPistol;
	}

	public Division2StatVM setKillsWpPistol(int killsWpPistol) {
		this.killsWpPistol = killsWpPistol;

		return this;
	}

	public int getKillsWpRifles() {
		return killsWpRifles;
	}

	public Division2StatVM setKillsWpRifles(int killsWpRifles) {
		this.killsWpRifles = killsWpRifles;

		return this;
	}

	public int getKillsWpGrenade() {
		return killsWpGrenade;
	}

	public Division2StatVM setKillsWpGrenade(int killsWpGrenade) {
		this.killsWpGrenade = killsWpGrenade;

		return this;
	}

	public int getKillsWpShotgun() {
		return killsWpShotgun;
	}

	public Division2StatVM setKillsWpShotgun(int killsWpShotgun) {
		this.killsWpShotgun = killsWpShotgun;

		return this;
	}

	public int getTimeplayedRogue() {
		return timeplayedRogue;
	}

	public Division2StatVM setTimeplayedRogue(int timeplayedRogue) {
		this.timeplayedRogue = timeplayedRogue;

		return this;
	}

	public int getTimeplayedTotal() {
		return timeplayedTotal;
	}

	/**
	 * Overwrites the stored total directly; it does not check the value against the per-mode play
	 * times.
	 */
	public Division2StatVM setTimeplayedTotal(int timeplayedTotal) {
		this.timeplayedTotal = timeplayedTotal;

		return this;
	}

	public int getKillsSpecialization() {
		return killsSpecialization;
	}

	public Division2StatVM setKillsSpecialization(int killsSpecialization) {
		this.killsSpecialization = killsSpecialization;

		return this;
	}

	public int getKillsPvpElitebosses() {
		return killsPvpElitebosses;
	}

	public Division2StatVM setKillsPvpElitebosses(int killsPvpElitebosses) {
		this.killsPvpElitebosses = killsPvpElitebosses;

		return this;
	}

	public int getKillsPvpNamedbosses() {
		return killsPvpNamedbosses;
	}

	public Division2StatVM setKillsPvpNamedbosses(int killsPvpNamedbosses) {
		this.killsPvpNamedbosses = killsPvpNamedbosses;

		return this;
	}

	public int getKillsPvpDzRogue() {
		return killsPvpDzRogue;
	}

	public Division2StatVM setKillsPvpDzRogue(int killsPvpDzRogue) {
		this.killsPvpDzRogue = killsPvpDzRogue;

		return this;
	}

	public int getKillsPvpDzTotal() {
		return killsPvpDzTotal;
	}

	/**
	 * Overwrites only this total; killsPvpDzRogue keeps whatever value it already had.
	 */
	public Division2StatVM setKillsPvpDzTotal(int killsPvpDzTotal) {
		this.killsPvpDzTotal = killsPvpDzTotal;

		return this;
	}

	public int getKillsPveHyenas() {
		return killsPveHyenas;
	}

	public Division2StatVM setKillsPveHyenas(int killsPveHyenas) {
		this.killsPveHyenas = killsPveHyenas;

		return this;
	}

	public int getKillsPveOutcasts() {
		return killsPveOutcasts;
	}

	public Division2StatVM setKillsPveOutcasts(int killsPveOutcasts) {
		this.killsPveOutcasts = killsPveOutcasts;

		return this;
	}

	public int getKillsPveTruesons() {
		return killsPveTruesons;
	}

	public Division2StatVM setKillsPveTruesons(int killsPveTruesons) {
		this.killsPveTruesons = killsPveTruesons;

		return this;
	}

	public int getKillsPveBlacktusk() {
		return killsPveBlacktusk;
	}

	public Division2StatVM setKillsPveBlacktusk(int killsPveBlacktusk) {
		this.killsPveBlacktusk = killsPveBlacktusk;

		return this;
	}

	public int getKillsPveDzHyenas() {
		return killsPveDzHyenas;
	}

	public Division2StatVM setKillsPveDzHyenas(int killsPveDzHyenas) {
		this.killsPveDzHyenas = killsPveDzHyenas;

		return this;
	}

	public int getKillsPveDzOutcasts() {
		return killsPveDzOutcasts;
	}

	public Division2StatVM setKillsPveDzOutcasts(int killsPveDzOutcasts) {
		this.killsPveDzOutcasts = killsPveDzOutcasts;

		return this;
	}

	public int getKillsPveDzTruesons() {
		return killsPveDzTruesons;
	}

	public Division2StatVM setKillsPveDzTruesons(int killsPveDzTruesons) {
		this.killsPveDzTruesons = killsPveDzTruesons;

		return this;
	}

	public int getKillsPveDzBlacktusk() {
		return killsPveDzBlacktusk;
	}

	public Division2StatVM setKillsPveDzBlacktusk(int killsPveDzBlacktusk) {
		this.killsPveDzBlacktusk = killsPveDzBlacktusk;

		return this;
	}
}

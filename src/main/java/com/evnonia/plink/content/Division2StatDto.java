/*
 * Plain Gson target for one player's statistics response: each public field is filled from the
 * JSON key named in its @SerializedName, with no logic or validation. Keys absent from the JSON
 * leave their field at the Java default of 0, false or null, so callers cannot tell a missing
 * value from a real zero. Counts, levels, XP and times are all int, so a fractional or
 * out-of-range number in the JSON makes Gson reject the whole parse rather than round it.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public final class Division2StatDto {
    @SerializedName("kills_wp_rifles")
    public int killsWpRifles;
    @SerializedName("headshots")
    public int headshots;
    /**
     * Mapping goes by the annotation's key, ecredits. Renaming the Java field keeps parsing
     * intact, but changing the annotation string does not.
     */
    @SerializedName("ecredits")
    public int eCredits;
    @SerializedName("kills_pvp_elitebosses")
    public int killsPvpElitebosses;
    @SerializedName("timeplayed_dz")
    public int timeplayedDz;
    @SerializedName("kills_bleeding")
    public int killsBleeding;
    @SerializedName("kills_total")
    public int killsTotal;
    /**
     * The two avatar sizes come from separate keys: this field takes avatar_256, and avatarSmall
     * takes avatar_146.
     */
    @SerializedName("avatar_256")
    public String avatar;
    @SerializedName("kills_ensnare")
    public int killsEnsnare;
    @SerializedName("maxtime_rogue")
    public int maxtimeRogue;
    @SerializedName("pid")
    public String pid;
    @SerializedName("visitors")
    public int visitors;
    @SerializedName("kills_wp_smg")
    public int killsWpSmg;
    @SerializedName("xp_clan")
    public int xpClan;
    @SerializedName("utime")
    public int utime;
    @SerializedName("timeplayed_pve")
    public int timeplayedPve;
    @SerializedName("platform")
    public String platform;
    @SerializedName("kills_pve_hyenas")
    public int killsPveHyenas;
    @SerializedName("kills_wp_pistol")
    public int killsWpPistol;
    @SerializedName("kills_pve_dz_hyenas")
    public int killsPveDzHyenas;
    @SerializedName("kills_skill")
    public int killsSkill;
    @SerializedName("kills_pvp_dz_total")
    public int killsPvpDzTotal;
    /**
     * Read as a JSON boolean. When the key is missing it stays false, which looks the same as an
     * explicit false.
     */
    @SerializedName("playerfound")
    public boolean playerFound;
    @SerializedName("name")
    public String name;
    @SerializedName("kills_pve_blacktusk")
    public int killsPveBlacktusk;
    @SerializedName("lastmission")
    public String lastmission;
    @SerializedName("kills_pve_dz_outcasts")
    public int killsPveDzOutcasts;
    @SerializedName("timeplayed_total")
    public int timeplayedTotal;
    @SerializedName("kills_pvp_namedbosses")
    public int killsPvpNamedbosses;
    @SerializedName("kills_turret")
    public int killsTurret;
    @SerializedName("timeplayed_rogue")
    public int timeplayedRogue;
    @SerializedName("xp_ow")
    public int xpOw;
    @SerializedName("level_pve")
    public int levelPve;
    @SerializedName("avatar_146")
    public String avatarSmall;
    @SerializedName("kills_npc")
    public int killsNpc;
    @SerializedName("kills_pvp_dz_rogue")
    public int killsPvpDzRogue;
    @SerializedName("kills_pve_truesons")
    public int killsPveTruesons;
    @SerializedName("kills_headshot")
    public int killsHeadshot;
    @SerializedName("kills_wp_grenade")
    public int killsWpGrenade;
    @SerializedName("xp_dz")
    public int xpDz;
    @SerializedName("level_dz")
    public int levelDz;
    @SerializedName("kills_pve_dz_blacktusk")
    public int killsPveDzBlacktusk;
    @SerializedName("kills_pvp")
    public int killsPvp;
    @SerializedName("kills_pve_outcasts")
    public int killsPveOutcasts;
    @SerializedName("kills_shocked")
    public int killsShocked;
    @SerializedName("kills_pve_dz_truesons")
    public int killsPveDzTruesons;
    @SerializedName("kills_elite")
    public int killsElite;
    @SerializedName("gearscore")
    public int gearscore;
    @SerializedName("kills_burning")
    public int killsBurning;
    @SerializedName("kills_wp_shotgun")
    public int killsWpShotgun;
    @SerializedName("xp_pvp")
    public int xpPvp;
    @SerializedName("timeplayed_pvp")
    public int timeplayedPvp;
    @SerializedName("kills_specialization")
    public int killsSpecialization;
    @SerializedName("looted")
    public int looted;
    /**
     * Text field that is null whenever the response omits it, so display code must check it before
     * use.
     */
    @SerializedName("specialization")
    public String specialization;
}

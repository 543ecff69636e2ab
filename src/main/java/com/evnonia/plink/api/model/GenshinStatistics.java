/*
 * Gson-mapped statistics profile for one player. The top level holds identity fields, a Stats
 * block of counters, avatar lists, world exploration entries, and this and the previous spiral
 * abyss. Each spiral abyss nests floors, then levels, then battles, and each battle lists its
 * avatars using the smaller Avatar2 type. Full Avatar entries carry reliquaries, a weapon and
 * constellations, and each reliquary points to a Set with its affixes.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class GenshinStatistics {

    @SerializedName("username") public String username;
    @SerializedName("user_id") public String userId;

    @SerializedName("level") public int level;
    @SerializedName("avatar") public String avatar;
    @SerializedName("server") public String server;
    @SerializedName("nickname") public String nickname;
    /**
     * The key string must match the server's JSON exactly as written; the field name can change
     * without affecting parsing.
     */
    @SerializedName("chracter_id") public String chracterId;

    /**
     * The counters in Stats are ints and read as 0 when a key is absent.
     */
    @SerializedName("stats") public Stats stats;

    @SerializedName("avatars") public List<Avatar> avatars;

    @SerializedName("avatars_most_played") public List<Avatar> avatarsMostPlayed;

    @SerializedName("world_explorations") public List<WorldExploration> worldExplorations;

    /**
     * Same key as Stats.spiralAbyss, but an object here, because Gson resolves keys separately for
     * each class.
     */
    @SerializedName("spiral_abyss") public SpiralAbysses spiralAbysses;

    public static final class SpiralAbysses {
        /**
         * Since this is a Java keyword, the field is named _this and mapped back to the "this"
         * key.
         */
        @SerializedName("this") public SpiralAbyss _this;
        @SerializedName("previous") public SpiralAbyss previous;
    }

    public static final class WorldExploration {
        @SerializedName("name") public String name;
        @SerializedName("type") public String type;
        @SerializedName("icon") public String icon;
        /**
         * Parsed as a double, so fractional percentages keep their decimals.
         */
        @SerializedName("exploration_percentage") public double explorationPercentage;
        @SerializedName("level") public int level;
    }

    public static final class Stats {
        @SerializedName("active_day_number") public int activeDayNumber;
        @SerializedName("achievement_number") public int achievementNumber;
        @SerializedName("avatar_number") public int avatarNumber;
        @SerializedName("way_point_number") public int wayPointNumber;
        @SerializedName("domain_number") public int domainNumber;
        /**
         * A String here, unlike the object stored under the same key at the top level.
         */
        @SerializedName("spiral_abyss") public String spiralAbyss;
        @SerializedName("precious_chest_number") public int preciousChestNumber;
        @SerializedName("luxurious_chest_number") public int luxuriousChestNumber;
        @SerializedName("exquisite_chest_number") public int exquisiteChestNumber;
        @SerializedName("common_chest_number") public int commonChestNumber;
        @SerializedName("anemoculus_number") public int anemoculusNumber;
        @SerializedName("geoculus_number") public int geoculusNumber;
    }

    public static final class SpiralAbyss {
        /**
         * A String, not a number, so any numeric use needs parsing first.
         */
        @SerializedName("max_floor") public String maxFloor;
        @SerializedName("total_star") public int totalStar;
        @SerializedName("total_battle_times") public int totalBattleTimes;
        /**
         * Each highlight pairs a numeric value with the icon, background and rarity of its avatar.
         */
        @SerializedName("strongest_single_strike") public IconifiedValue strongestSingleStrike;
        @SerializedName("most_damage_taken") public IconifiedValue mostDamageTaken;
        @SerializedName("most_defeats") public IconifiedValue mostDefeats;
        @SerializedName("elemental_bursts_unleashed") public IconifiedValue elementalBurstsUnleashed;
        @SerializedName("elemental_skills_cast") public IconifiedValue elementalSkillsCast;

        @SerializedName("floors") public List<Floor> floors;
        /**
         * Uses MostPlayedChar, which holds only icon, background and rarity.
         */
        @SerializedName("most_played_chars") public List<MostPlayedChar> mostPlayedChars;
    }

    public static final class MostPlayedChar {
        @SerializedName("avatar_icon") public String avatarIcon;
        @SerializedName("avatar_bg") public String avatarBg;
        @SerializedName("rarity") public int rarity;
    }

    public static final class Floor {
        @SerializedName("index") public int index;
        @SerializedName("icon") public String icon;
        @SerializedName("star") public int star;
        @SerializedName("max_star") public int maxStar;
        /**
         * A missing key reads as false.
         */
        @SerializedName("is_unlock") public boolean unlock;
        @SerializedName("levels") public List<Level> levels;
    }

    public static final class Level {
        @SerializedName("index") public int index;
        @SerializedName("star") public int star;
        @SerializedName("max_star") public int maxStar;
        @SerializedName("battles") public List<Battle> battles;
    }

    public static final class Battle {
        @SerializedName("index") public int index;
        /**
         * Keeps both the raw timestamp string and a parsed Date; the Date follows the Gson date
         * settings and fails to parse on a format they do not accept.
         */
        @SerializedName("timestamp") public String timestamp;
        /**
         * Battle avatars use Avatar2, not Avatar, so they carry no weapon, reliquaries or
         * constellations.
         */
        @SerializedName("avatars") public List<Avatar2> avatars;
        @SerializedName("date") public Date date;
    }

    /**
     * A lighter avatar record with only id, level, rarity and icon.
     */
    public static final class Avatar2 {
        /**
         * Ids in this class are long, so values beyond the int range parse without overflow.
         */
        @SerializedName("id") public long id;
        @SerializedName("level") public int level;
        @SerializedName("rarity") public int rarity;
        @SerializedName("icon") public String icon;
    }

    public static final class IconifiedValue {
        @SerializedName("value") public int value;
        @SerializedName("avatar_icon") public String avatarIcon;
        @SerializedName("avatar_bg") public String avatarBg;
        @SerializedName("rarity") public int rarity;
        /**
         * Like value, this falls back to its default, here false, when the key is absent.
         */
        @SerializedName("have_stats") public boolean haveStats;
    }

    public static final class Avatar {
        @SerializedName("element") public String element;
        @SerializedName("fetter") public int fetter;
        @SerializedName("level") public int level;
        @SerializedName("image") public String image;
        @SerializedName("image_full") public String imageFull;
        @SerializedName("element_icon") public String elementIcon;
        @SerializedName("element_bg") public String elementBg;
        @SerializedName("rarity") public int rarity;
        @SerializedName("id") public long id;
        @SerializedName("name") public String name;
        /**
         * Each reliquary carries its own Set object, so two reliquaries of one set each hold a
         * separate object after parsing.
         */
        @SerializedName("reliquaries") public List<Reliquary> reliquaries;
        @SerializedName("weapon") public Weapon weapon;
        @SerializedName("constellations") public List<Constellation> constellations;
    }

    public static final class Reliquary {
        @SerializedName("id") public long id;
        @SerializedName("level") public int level;
        @SerializedName("rarity") public int rarity;
        @SerializedName("pos_name") public String posName;
        @SerializedName("pos") public int pos;
        /**
         * Refers to the nested GenshinStatistics.Set, not java.util.Set, which this file does not
         * import.
         */
        @SerializedName("set") public Set set;
        @SerializedName("name") public String name;
        @SerializedName("icon") public String icon;
    }

    public static final class Weapon {
        @SerializedName("id") public long id;
        @SerializedName("level") public int level;
        @SerializedName("promote_level") public int promoteLevel;
        @SerializedName("rarity") public int rarity;
        @SerializedName("type_name") public String typeName;
        @SerializedName("affix_level") public int affixLevel;
        @SerializedName("name") public String name;
        @SerializedName("desc") public String desc;
        @SerializedName("icon") public String icon;
    }

    /**
     * Reports the position and an active flag; a missing is_actived key reads as false.
     */
    public static final class Constellation {
        @SerializedName("id") public long id;
        @SerializedName("pos") public int pos;
        @SerializedName("name") public String name;
        @SerializedName("effect") public String effect;
        @SerializedName("icon") public String icon;
        /**
         * The key string is matched as written, while the field drops the "is_" prefix.
         */
        @SerializedName("is_actived") public boolean actived;
    }

    /**
     * Inside this file the simple name Set means this class, so importing java.util.Set here would
     * clash with it.
     */
    public static final class Set {
        @SerializedName("id") public long id;
        @SerializedName("name") public String name;
        @SerializedName("affixes") public List<Affix> affixes;
    }

    public static final class Affix {
        @SerializedName("activation_number") public int activationNumber;
        @SerializedName("effect") public String effect;
        @SerializedName("active") public boolean active;
    }
}

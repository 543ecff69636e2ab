/*
 * Gson model for one player's game stats response: profile fields, kill and damage totals, rank
 * and arena rank, progress charts, sessions, recent matches and top characters, with a nested
 * static class for each part. Most counters are boxed Integers, so a key missing from the JSON
 * leaves null, while damage and the numbers in Rank and ChartValue are primitives that fall back
 * to 0.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class ApexStats {
  @SerializedName("name") public String name;
  @SerializedName("level") public Integer level;
  @SerializedName("avatar") public String avatar;
  /**
   * Private, unlike the other fields; callers read it through getPreparedPlatform.
   */
  @SerializedName("platform") private String platform;
  /**
   * A primitive, so it reads false when the key is absent.
   */
  @SerializedName("comparison_available") public boolean comparisonAvailable;
  @SerializedName("kills") public Integer kills;
  @SerializedName("killsDisplay") public String killsDisplay;
  @SerializedName("matchesPlayed") public Integer matchesPlayed;
  @SerializedName("revives") public Integer revives;
  @SerializedName("damage") public int damage;
  @SerializedName("headshots") public Integer headshots;
  @SerializedName("finishers") public Integer finishers;
  @SerializedName("battleProgress") public List<ChartValue> battleProgress;
  @SerializedName("arenaProgress") public List<ChartValue> arenaProgress;
  @SerializedName("sessions") public List<Sessions> sessions;
  @SerializedName("lastSession") public Sessions lastSession;
  @SerializedName("rank") public Rank rank;
  @SerializedName("arenaRank") public Rank arenaRank;
  @SerializedName("arKills") public Integer arKills;
  @SerializedName("lmgKills") public Integer lmgKills;
  @SerializedName("pistolKills") public Integer pistolKills;
  @SerializedName("shotgunKills") public Integer shotgunKills;
  @SerializedName("smgKills") public Integer smgKills;
  @SerializedName("sniperKills") public Integer sniperKills;
  @SerializedName("recentMatches") public List<Match> recentMatches;
  @SerializedName("topCharacters") public List<Character> topCharacters;

  /**
   * Rewrites "pc" to "origin" and passes any other value, null included, through unchanged.
   */
  public String getPreparedPlatform() {
    if ("pc".equals(platform)) {
      return "origin";
    }
    return platform;
  }

  /**
   * One item within a dated session group; the serialized keys must match the payload exactly as
   * written.
   */
  public static final class Session {
    @SerializedName("chracterName") public String chracterName;
    @SerializedName("chracterImage") public String chracterImage;
    @SerializedName("kills") public Integer kills;
    @SerializedName("damage") public Integer damage;
    @SerializedName("rank") public Rank rank;
  }

  /**
   * Equality and hashing use only name, so abilities with the same name collapse into one entry in
   * a set. equals throws NullPointerException when this ability's name is null, while hashCode
   * accepts a null name.
   */
  public static final class Ability {
    @SerializedName("image") public String image;
    @SerializedName("name") public String name;
    @SerializedName("desc") public String desc;
    @SerializedName("type") public String type;

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Ability ability = (Ability) o;
      return name.equals(ability.name);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name);
    }
  }

  public static final class Character {
    @SerializedName("name") public String name;
    @SerializedName("desc") public String desc;
    @SerializedName("info") public CharacterInfo info;
    @SerializedName("arKills") public Integer arKills;
    @SerializedName("lmgKills") public Integer lmgKills;
    @SerializedName("pistolKills") public Integer pistolKills;
    @SerializedName("shotgunKills") public Integer shotgunKills;
    @SerializedName("smgKills") public Integer smgKills;
    @SerializedName("sniperKills") public Integer sniperKills;
    /**
     * The field image is read from the imageV2 key and the field imageV2 from the image key, so
     * choose by JSON key, not by field name.
     */
    @SerializedName("imageV2") public String image;
    @SerializedName("image") public String imageV2;
    @SerializedName("isActive") public boolean active;
    @SerializedName("stats") public List<Stat> stats;
    /**
     * stats and allStats are separate lists from separate keys; nothing here derives one from the
     * other.
     */
    @SerializedName("allStats") public List<Stat> allStats;
  }

  public static final class ChartValue {
    @SerializedName("name") public String name;
    @SerializedName("value") public int value;
    @SerializedName("date") public Date date;

    /**
     * Divides as a double, so a value of 1500 gives 1.5 rather than the integer result 1.
     */
    public double getValueK() {
      return value / 1000d;
    }
  }

  public static final class CharacterInfo {
    @SerializedName("realName") public String realName;
    @SerializedName("desc") public String desc;
    @SerializedName("info") public String info;
    @SerializedName("age") public String age;
    @SerializedName("homeName") public String homeName;
    @SerializedName("homeType") public String homeType;
    @SerializedName("abilities") public List<Ability> abilities;
  }

  public static final class Match {
    @SerializedName("chracterName") public String chracterName;
    /**
     * The field chracterImage is filled from the chracterImageV2 key.
     */
    @SerializedName("chracterImageV2") public String chracterImage;
    @SerializedName("rank") public Rank rank;
    @SerializedName("date") public Date date;
    @SerializedName("stats") public List<Stat> stats;
  }

  /**
   * All numbers are primitives, so missing keys read as 0 and cannot be told apart from a real 0.
   */
  public static final class Rank {
    @SerializedName("score") public int score;
    @SerializedName("image") public String image;
    @SerializedName("name") public String name;
    @SerializedName("value") public int value;
    @SerializedName("scoreChange") public int scoreChange;
  }

  /**
   * Groups the session items under a single date.
   */
  public static final class Sessions {
    @SerializedName("date") public Date date;
    @SerializedName("items") public List<Session> items;
  }

  public static final class Stat {
    @SerializedName("name") public String name;
    @SerializedName("displayValue") public String displayValue;
    @SerializedName("nameRu") public String nameRu;

    /**
     * Only an exact "ru" selects nameRu; any other value, including "ru-RU" or null, returns name.
     * nameRu itself may be null when the payload omits it.
     */
    public String getLocalizedName(String locale) {
      if ("ru".equals(locale)) {
        return nameRu;
      }
      return name;
    }
  }
}

/*
 * Statistics tree read by Gson; unlike most models here, its keys are camel case. The top level
 * holds the user's name and avatar, a League with rank data and a points history, and
 * recentMatches, which wraps the match list in one more object. Each Match nests a list of Unit
 * entries, each with its own Item list, plus Trait entries.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class TftStatisticsDto {
    @SerializedName("username") public String username;
    @SerializedName("avatar") public String avatar;
    @SerializedName("league") public League league;
    @SerializedName("recentMatches") public Matches recentMatches;

    /**
     * Wins, losses, matches and winRate are each read separately, and nothing here derives one
     * from the others.
     */
    public static final class League {
        @SerializedName("pointsGraph") public List<Points> pointsGraph;
        @SerializedName("leagueImage") public String leagueImage;
        @SerializedName("tier") public String tier;
        @SerializedName("rank") public String rank;
        @SerializedName("leaguePoints") public int leaguePoints;
        @SerializedName("wins") public int wins;
        @SerializedName("losses") public int losses;
        @SerializedName("matches") public int matches;
        @SerializedName("winRate") public double winRate;
    }

    /**
     * One entry in the points history, pairing a points value with a Date parsed by Gson.
     */
    public static final class Points {
        @SerializedName("leaguePoints") public int leaguePoints;
        @SerializedName("date") public Date date;
    }

    /**
     * An extra wrapper level: recentMatches is an object whose matches key holds the list.
     */
    public static final class Matches {
        @SerializedName("matches") public List<Match> matches;
    }

    public static final class Match {
        @SerializedName("units") public List<Unit> units;
        @SerializedName("traits") public List<Trait> traits;
        @SerializedName("timePlayed") public String timePlayed;
        @SerializedName("placement") public int placement;
        @SerializedName("damageDealt") public int damageDealt;
        @SerializedName("roundsSurvived") public int roundsSurvived;
        @SerializedName("goldLeft") public int goldLeft;
    }

    /**
     * Integer tier and rarity are read as given, and nothing here maps them to labels.
     */
    public static final class Unit {
        @SerializedName("image") public String image;
        @SerializedName("tier") public int tier;
        @SerializedName("rarity") public int rarity;
        @SerializedName("name") public String name;
        @SerializedName("items") public List<Item> items;
    }

    public static final class Item {
        @SerializedName("icon") public String icon;
    }

    public static final class Trait {
        @SerializedName("icon") public String icon;
        @SerializedName("bgIcon") public String bgIcon;
        @SerializedName("colorStyle") public int colorStyle;
        @SerializedName("numUnits") public int numUnits;
    }
}

/*
 * Gson target for one player's game profile: name and icons, rating entries, win count,
 * endorsement, level, per-mode stats, earned achievements and top heroes. Unlike the other DTOs
 * here, its JSON keys are camelCase, and several are renamed, such as ratingInfo to ratings and
 * class to className. The nested classes form a tree: Stats pairs a Game summary with a Hero list,
 * TopHeroes holds one Hero per mode, and Achivs wraps a list of Earned entries. Absent numeric
 * keys stay 0 and absent objects or strings stay null, so readers must check nested objects before
 * using them.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OverwatchStats {
    @SerializedName("name")                 public String name;
    @SerializedName("icon")                 public String icon;
    @SerializedName("levelIcon")            public String levelIcon;
    @SerializedName("prestigeIcon")         public String prestigeIcon;
    /**
     * One Rating per JSON entry, each holding a numeric rating with a skill icon and a role icon.
     */
    @SerializedName("ratingInfo")           public List<Rating> ratings;
    @SerializedName("gamesWon")             public int gamesWon;
    /**
     * Competitive and quick play stats share the same Stats shape, so code that reads one mode can
     * read the other.
     */
    @SerializedName("competitiveStats")     public Stats competitiveStats;
    @SerializedName("quickPlayStats")       public Stats quickPlayStats;
    @SerializedName("endorsementLevel")     public int endorsementLevel;
    @SerializedName("endorsementLevelIcon") public String endorsementLevelIcon;
    @SerializedName("level")                public int level;
    @SerializedName("achivs")               public Achivs achivs;
    @SerializedName("topHeroesInModes")     public TopHeroes topHeroesInModes;

    public static final class Rating {
        @SerializedName("rating")   public int rating;
        @SerializedName("skillIcon")public String skillIcon;
        @SerializedName("roleIcon") public String roleIcon;
    }

    /**
     * Summary totals for one mode. Durations such as timePlayed arrive as strings and are not
     * parsed here, while the per-10-minute averages are doubles.
     */
    public static final class Game {
        @SerializedName("medals")                       public int medals;
        @SerializedName("goldMedals")                   public int goldMedals;
        @SerializedName("gamesWon")                     public int gamesWon;
        @SerializedName("cardsMatchEnd")                public int cardsMatchEnd;
        @SerializedName("timePlayed")                   public String timePlayed;
        @SerializedName("healingDone")                  public int healingDone;
        @SerializedName("healingDoneAvg10Min")          public double healingDoneAvg10Min;
        @SerializedName("deathsAvg10Min")               public double deathsAvg10Min;
        @SerializedName("damageDoneAvg10Min")           public double damageDoneAvg10Min;
        @SerializedName("turretsDestroyed")             public int turretsDestroyed;
        @SerializedName("bestKillStreak")               public int bestKillStreak;
        @SerializedName("timeSpentOnFireMostInGame")    public String timeSpentOnFireMostInGame;
        @SerializedName("timeSpentOnFire")              public String timeSpentOnFire;
        @SerializedName("offensiveAssists")             public int offensiveAssists;
        @SerializedName("defensiveAssists")             public int defensiveAssists;
        @SerializedName("offensiveAssistsMostInGame")   public int offensiveAssistsMostInGame;
        @SerializedName("defensiveAssistsMostInGame")   public int defensiveAssistsMostInGame;
        @SerializedName("objectiveTime")                public String objectiveTime;
        @SerializedName("multiKills")                   public int multiKills;
        @SerializedName("teleporterPadsDestroyed")      public int teleporterPadsDestroyed;
    }

    public static final class Hero {
        @SerializedName("name")                 public String name;
        /**
         * "class" is a Java keyword, so that JSON key maps to className.
         */
        @SerializedName("class")                public String className;
        @SerializedName("image")                public String image;
        @SerializedName("imagePortrait")        public String imagePortrait;
        /**
         * Hero play time is an int count of seconds, unlike the string durations in Game.
         */
        @SerializedName("timePlayedInSeconds")  public int timePlayedInSeconds;
        @SerializedName("eliminationsPerLife")  public double eliminationsPerLife;
        @SerializedName("gamesWon")             public int gamesWon;
        @SerializedName("winPercentage")        public double winPercentage;
        @SerializedName("weaponAccuracy")       public int weaponAccuracy;
        @SerializedName("objectiveKills")       public int objectiveKills;
        @SerializedName("multiKillBest")        public int multiKillBest;
    }

    public static final class Stats {
        @SerializedName("game")     public Game game;
        @SerializedName("allHeroes")public List<Hero> allHeroes;
    }

    public static class Earned {
        @SerializedName("title") public String title;
        @SerializedName("image") public String image;
        @SerializedName("type")  public String type;
        @SerializedName("desc")  public String desc;
    }

    /**
     * Wraps the list found at achivs.earned in the JSON.
     */
    public static final class Achivs {
        @SerializedName("earned") public List<Earned> earned;
    }

    public static final class TopHeroes {
        /**
         * Each mode holds a single Hero, not a list.
         */
        @SerializedName("quickPlay")   public Hero quickPlay;
        @SerializedName("competitive") public Hero competitive;
    }
}

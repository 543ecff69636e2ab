/*
 * Mutable data model for a player's TFT statistics: a League summary with a points graph, plus a
 * list of Match records, each carrying Trait and Unit lists. Every nested class except Points uses
 * setters that return this, so an instance is filled by chaining calls. No method validates or
 * derives any value. Every list getter returns the stored reference, so all callers share the same
 * list. A field that is never set keeps its Java default: 0 for numbers, null for strings and
 * lists.
 */
package com.evnonia.plink.screens.stata.tft;

import java.util.Date;
import java.util.List;

public class TftStatistics {
    private League league;
    private String avatar;
    private String username;
    /**
     * Stays null until setMatches runs. An empty list and null remain distinct values.
     */
    private List<Match> matches;

    public TftStatistics setLeague(League league) {
        this.league = league;
        return this;
    }

    public League getLeague() {
        return league;
    }

    public TftStatistics setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public TftStatistics setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public TftStatistics setMatches(List<Match> matches) {
        this.matches = matches;
        return this;
    }

    public List<Match> getMatches() {
        return matches;
    }

    /**
     * League keeps wins, losses, matches and winrate as separate values, and none is computed from
     * another. For example, wins 6 and losses 4 can sit beside any winrate and any match count the
     * setters were given.
     */
    public static final class League {
        private String image;
        private double winrate;
        private int points;
        private int losses;
        private int matches;
        private int wins;
        private String rank;
        private String tier;
        /**
         * Graph entries use the same Points type that ChartItem carries, so a graph list can be
         * handed straight to a chart row.
         */
        private List<Points> graph;

        public League setImage(String image) {
            this.image = image;
            return this;
        }

        public String getImage() {
            return image;
        }

        public League setWinrate(double winrate) {
            this.winrate = winrate;
            return this;
        }

        public double getWinrate() {
            return winrate;
        }

        public League setPoints(int points) {
            this.points = points;
            return this;
        }

        public int getPoints() {
            return points;
        }

        public League setGraph(List<Points> graph) {
            this.graph = graph;
            return this;
        }

        public League setLosses(int losses) {
            this.losses = losses;
            return this;
        }

        public League setMatches(int matches) {
            this.matches = matches;
            return this;
        }

        public League setRank(String rank) {
            this.rank = rank;
            return this;
        }

        public League setTier(String tier) {
            this.tier = tier;
            return this;
        }

        public League setWins(int wins) {
            this.wins = wins;
            return this;
        }

        public int getLosses() {
            return losses;
        }

        public int getMatches() {
            return matches;
        }

        public int getWins() {
            return wins;
        }

        public List<Points> getGraph() {
            return graph;
        }

        public String getRank() {
            return rank;
        }

        public String getTier() {
            return tier;
        }
    }

    /**
     * Trait stores a colour style and a unit count as plain ints, plus two icon strings. The class
     * gives colorStyle no meaning and no range.
     */
    public static final class Trait {
        private int colorStyle;
        private int numUnits;
        private String bgIcon;
        private String icon;

        public Trait setBgIcon(String bgIcon) {
            this.bgIcon = bgIcon;
            return this;
        }

        public Trait setColorStyle(int colorStyle) {
            this.colorStyle = colorStyle;
            return this;
        }

        public Trait setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Trait setNumUnits(int numUnits) {
            this.numUnits = numUnits;
            return this;
        }

        public int getColorStyle() {
            return colorStyle;
        }

        public int getNumUnits() {
            return numUnits;
        }

        public String getBgIcon() {
            return bgIcon;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Unit keeps rarity and tier as ints, and a list of icon strings next to a single image
     * string. icons is null until setIcons runs.
     */
    public static final class Unit {
        private int rarity;
        private int tier;
        private List<String> icons;
        private String image;

        public Unit setIcons(List<String> icons) {
            this.icons = icons;
            return this;
        }

        public Unit setImage(String image) {
            this.image = image;
            return this;
        }

        public Unit setRarity(int rarity) {
            this.rarity = rarity;
            return this;
        }

        public Unit setTier(int tier) {
            this.tier = tier;
            return this;
        }

        public int getRarity() {
            return rarity;
        }

        public int getTier() {
            return tier;
        }

        public List<String> getIcons() {
            return icons;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Points is the only immutable class here: its final fields are set once in the constructor.
     * The constructor takes the date first and the points second, the reverse of the field order.
     */
    public static final class Points {
        private final int points;
        /**
         * The Date reference is kept as passed, so later changes to that Date object also change
         * what getDate returns.
         */
        private final Date date;

        public Points(Date date, int points) {
            this.date = date;
            this.points = points;
        }

        public Date getDate() {
            return date;
        }

        public int getPoints() {
            return points;
        }
    }

    /**
     * Match holds one game's result. timePlayed is stored as text rather than a Date, in whatever
     * form the caller supplies.
     */
    public static final class Match {
        private String timePlayed;
        private int goldLeft;
        private int roundsSurvived;
        private int damageDealt;
        /**
         * placement is an unchecked int. Nothing here limits its range, and an unset match reads
         * 0.
         */
        private int placement;
        private List<Trait> traits;
        /**
         * Traits and units are separate lists, with no link between them by index.
         */
        private List<Unit> units;

        public Match setRoundsSurvived(int roundsSurvived) {
            this.roundsSurvived = roundsSurvived;
            return this;
        }

        public Match setGoldLeft(int goldLeft) {
            this.goldLeft = goldLeft;
            return this;
        }

        public int getGoldLeft() {
            return goldLeft;
        }

        public int getRoundsSurvived() {
            return roundsSurvived;
        }

        public Match setDamageDealt(int damageDealt) {
            this.damageDealt = damageDealt;
            return this;
        }

        public int getDamageDealt() {
            return damageDealt;
        }

        public Match setTimePlayed(String timePlayed) {
            this.timePlayed = timePlayed;
            return this;
        }

        public String getTimePlayed() {
            return timePlayed;
        }

        public Match setPlacement(int placement) {
            this.placement = placement;
            return this;
        }

        public int getPlacement() {
            return placement;
        }

        public Match setTraits(List<Trait> traits) {
            this.traits = traits;
            return this;
        }

        public Match setUnits(List<Unit> units) {
            this.units = units;
            return this;
        }

        public List<Trait> getTraits() {
            return traits;
        }

        public List<Unit> getUnits() {
            return units;
        }
    }
}

/*
 * Holds one player's Multiversus statistics as Gson maps them from JSON through the
 * @SerializedName keys, with nested types for the top mode, fighters grouped by type, recent
 * matches and the players of each match. The top-level object and most nested types are plain
 * field holders. Only Match and Player implement Parcelable, so a single match, with its player
 * list, can be written to an Android Parcel and rebuilt from it. Match's player list is written
 * with writeTypedList and read back with Player.CREATOR.
 */
package com.evnonia.plink.screens.stata.multiversus;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Root of the stats response; nested objects and lists that the JSON omits stay null and are
 * checked for null before use.
 */
public class MultiversusStats {
    @SerializedName("username")
    public String username;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("level")
    public int level;

    @SerializedName("winRate")
    public double winRate;

    @SerializedName("wins")
    public int wins;

    @SerializedName("assists")
    public int assists;

    @SerializedName("doubleRingouts")
    public int doubleRingouts;

    @SerializedName("matchesPlayed")
    public int matchesPlayed;

    @SerializedName("setsPlayed")
    public int setsPlayed;

    @SerializedName("ringouts")
    public int ringouts;

    @SerializedName("maxedCharacters")
    public int maxedCharacters;

    @SerializedName("attacksDodged")
    public int attacksDodged;

    @SerializedName("topMode")
    public Mode topMode;

    @SerializedName("topFighter")
    public Fighter topFighter;

    @SerializedName("lifetimeDamage")
    public int lifetimeDamage;

    @SerializedName("lastMatch")
    public Match lastMatch;

    /**
     * Fighters grouped by archetype: each Fighters entry names its type and carries the fighters
     * of that type.
     */
    @SerializedName("fighters")
    public List<Fighters> fighters;

    /**
     * Totals over the recent matches plus the matches themselves.
     */
    @SerializedName("recentMatches")
    public RecentMatches recentMatches;

    @SerializedName("ringoutLeader")
    public int ringoutLeader;

    /**
     * The player's best mode; it carries only plain values and is not Parcelable.
     */
    public static final class Mode {
        @SerializedName("name")
        public String name;

        @SerializedName("wins")
        public int wins;

        @SerializedName("winStreak")
        public int winStreak;

        @SerializedName("longestWinStreak")
        public int longestWinStreak;

        @SerializedName("winRate")
        public double winRate;
    }

    /**
     * One finished match. The Parcel constructor must read fields in exactly the order
     * writeToParcel writes them, because a Parcel carries no field names; adding a field means
     * changing both.
     */
    public static final class Match implements Parcelable {
        @SerializedName("modeName")
        public String modeName;

        @SerializedName("fighterImage")
        public String fighterImage;

        @SerializedName("date")
        public Date date;

        @SerializedName("playtime")
        public String playtime;

        /**
         * The JSON key "isWin" lands in win; in a Parcel it travels as a single byte.
         */
        @SerializedName("isWin")
        public boolean win;

        @SerializedName("damage")
        public int damage;

        @SerializedName("ringouts")
        public int ringouts;

        @SerializedName("rungout")
        public int rungout;

        @SerializedName("players")
        public List<Player> players;

        private Match(Parcel in) {
            modeName = in.readString();
            fighterImage = in.readString();
            // The date's Parcel form is defined by ParcelUtils; writeToParcel must call the
            // matching writeDate at the same position.
            date = ParcelUtils.readDate(in);
            playtime = in.readString();
            // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
            win = in.readByte() != 0;
            damage = in.readInt();
            ringouts = in.readInt();
            rungout = in.readInt();
            // Rebuilds the list written by writeTypedList, creating each element with
            // Player.CREATOR; a list written as null comes back as null.
            players = in.createTypedArrayList(Player.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(modeName);
            dest.writeString(fighterImage);
            ParcelUtils.writeDate(dest, date);
            dest.writeString(playtime);
            dest.writeByte((byte) (win ? 1 : 0));
            dest.writeInt(damage);
            dest.writeInt(ringouts);
            dest.writeInt(rungout);
            // Each player is written by Player.writeToParcel, so Player's field order is part of
            // this Parcel layout too.
            dest.writeTypedList(players);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this static field by name to recreate a Match from a Parcel or to
         * allocate typed arrays.
         */
        public static final Creator<Match> CREATOR = new Creator<Match>() {
            @Override
            public Match createFromParcel(Parcel in) {
                return new Match(in);
            }

            @Override
            public Match[] newArray(int size) {
                return new Match[size];
            }
        };
    }

    /**
     * One participant in a match. Its Parcel layout is nested inside Match's, so its read and
     * write orders must stay in step.
     */
    public static final class Player implements Parcelable {
        @SerializedName("isMe")
        public boolean me;

        @SerializedName("teamId")
        public int teamId;

        @SerializedName("fighterImage")
        public String fighterImage;

        @SerializedName("fighterName")
        public String fighterName;

        @SerializedName("playerName")
        public String playerName;

        @SerializedName("teamsRating")
        public int teamsRating;

        @SerializedName("damage")
        public int damage;

        @SerializedName("ringouts")
        public int ringouts;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("score")
        public int score;

        /**
         * Reads fields in the same order as writeToParcel, starting with the isMe flag stored as a
         * byte.
         */
        private Player(Parcel in) {
            me = in.readByte() != 0;
            teamId = in.readInt();
            fighterImage = in.readString();
            fighterName = in.readString();
            playerName = in.readString();
            teamsRating = in.readInt();
            damage = in.readInt();
            ringouts = in.readInt();
            deaths = in.readInt();
            score = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (me ? 1 : 0));
            dest.writeInt(teamId);
            dest.writeString(fighterImage);
            dest.writeString(fighterName);
            dest.writeString(playerName);
            dest.writeInt(teamsRating);
            dest.writeInt(damage);
            dest.writeInt(ringouts);
            dest.writeInt(deaths);
            dest.writeInt(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Player> CREATOR = new Creator<Player>() {
            @Override
            public Player createFromParcel(Parcel in) {
                return new Player(in);
            }

            @Override
            public Player[] newArray(int size) {
                return new Player[size];
            }
        };
    }

    /**
     * Aggregated recent-match numbers shown above the match list; list may be null even when this
     * object is present.
     */
    public static final class RecentMatches {
        @SerializedName("matchesCount")
        public int matchesCount;

        @SerializedName("ringouts")
        public int ringouts;

        @SerializedName("rungout")
        public int rungout;

        @SerializedName("damage")
        public int damage;

        @SerializedName("list")
        public List<Match> list;
    }

    /**
     * One fighter, used both as the top fighter and as an entry in a Fighters group.
     */
    public static final class Fighter {
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        /**
         * The JSON key "class" is a Java keyword, so it is stored in clazz.
         */
        @SerializedName("class")
        public String clazz;

        @SerializedName("currentXP")
        public int currentXp;

        @SerializedName("wins")
        public int wins;

        @SerializedName("imageBg")
        public String imageBg;
    }

    /**
     * A named group of fighters; its fightersType string picks the archetype icon in the fragment.
     */
    public static final class Fighters {

        @SerializedName("fightersType")
        public String fightersType;

        @SerializedName("list")
        public List<Fighter> list;
    }
}

/*
 * Holds a user's game: its slug, display fields, feature flags, liked-match count, in-game status
 * and an optional stats-related game. copyRelatedIfExists and getGameRelatedIfExists build new
 * objects: when a related game is present it supplies the slug, name, platform and webstats flag,
 * and this game supplies the rest. The object travels through a Parcel with the nested
 * StatsRelatedGame written inside it. Equality and hashing use the slug alone.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;

import java.util.Objects;

public class UserGameVM implements Identificable, Parcelable {

    /**
     * The only final field; every other field starts at its Java default and is filled through
     * setters that return this.
     */
    private final String slug;
    private String name;
    private String picture;
    private String logo;
    private String platform;
    private boolean predictionEnabled;
    private boolean statisticsAvailable;
    private boolean filtersAvailable;
    private int likedMatches;
    /**
     * Optional; when it is null, both derive methods take every value from this game itself.
     */
    private StatsRelatedGame statsRelatedGame;
    private boolean matchingEnabled;
    private String inGameStatus;
    private boolean webstats;

    public UserGameVM(String slug) {
        this.slug = slug;
    }

    /**
     * Builds a new UserGameVM whose slug, webstats, platform and name come from statsRelatedGame
     * when it is set, and from this game otherwise. Picture, logo, the four boolean flags,
     * likedMatches and inGameStatus always come from this game. The copy has no statsRelatedGame
     * of its own. For slug "a" with related slug "b", the copy's slug is "b", so it equals any
     * UserGameVM with slug "b".
     */
    public UserGameVM copyRelatedIfExists() {
        UserGameVM copy = statsRelatedGame != null ?
                new UserGameVM(statsRelatedGame.slug).setWebstats(statsRelatedGame.webstats).setPlatform(statsRelatedGame.platform).setName(statsRelatedGame.name)
                : new UserGameVM(slug).setWebstats(webstats).setPlatform(platform).setName(name);
        return copy.setPicture(picture)
                .setLogo(logo)
                .setPredictionEnabled(predictionEnabled)
                .setStatisticsAvailable(statisticsAvailable)
                .setFiltersAvailable(filtersAvailable)
                .setLikedMatches(likedMatches)
                .setMatchingEnabled(matchingEnabled)
                .setInGameStatus(inGameStatus);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The four feature flags are
     * single bytes while webstats is an int, and each read must keep the width of its write, or
     * every later field shifts.
     */
    protected UserGameVM(Parcel in) {
        slug = in.readString();
        name = in.readString();
        picture = in.readString();
        logo = in.readString();
        platform = in.readString();
        predictionEnabled = in.readByte() != 0;
        statisticsAvailable = in.readByte() != 0;
        filtersAvailable = in.readByte() != 0;
        likedMatches = in.readInt();
        // Finds the CREATOR through StatsRelatedGame's class loader; writeParcelable writes a null
        // marker for a missing related game, so null comes back as null.
        statsRelatedGame = in.readParcelable(StatsRelatedGame.class.getClassLoader());
        matchingEnabled = in.readByte() != 0;
        inGameStatus = in.readString();
        webstats = in.readInt() == 1;
    }

    public boolean isMatchingEnabled() {
        return matchingEnabled;
    }

    /**
     * Produces a SimpleGameVM through simplify. With a related game, the slug, name, webstats and
     * platform are overwritten from it, while logo, picture and statisticsAvailable stay this
     * game's. Without one, the result is simplify() of this game.
     */
    public SimpleGameVM getGameRelatedIfExists() {
        return statsRelatedGame != null ? simplify(statsRelatedGame.getSlug())
                .setName(statsRelatedGame.getName())
                .setWebstats(statsRelatedGame.isWebstats())
                .setPlatform(statsRelatedGame.getPlatform())
                : simplify();
    }

    public UserGameVM setMatchingEnabled(boolean matchingEnabled) {
        this.matchingEnabled = matchingEnabled;
        return this;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public UserGameVM setName(String name) {
        this.name = name;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public UserGameVM setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public UserGameVM setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public UserGameVM setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public boolean isPredictionEnabled() {
        return predictionEnabled;
    }

    public UserGameVM setPredictionEnabled(boolean predictionEnabled) {
        this.predictionEnabled = predictionEnabled;
        return this;
    }

    public boolean isStatisticsAvailable() {
        return statisticsAvailable;
    }

    public UserGameVM setStatisticsAvailable(boolean statisticsAvailable) {
        this.statisticsAvailable = statisticsAvailable;
        return this;
    }

    public boolean isFiltersAvailable() {
        return filtersAvailable;
    }

    public UserGameVM setFiltersAvailable(boolean filtersAvailable) {
        this.filtersAvailable = filtersAvailable;
        return this;
    }

    public int getLikedMatches() {
        return likedMatches;
    }

    public UserGameVM setLikedMatches(int likedMatches) {
        this.likedMatches = likedMatches;
        return this;
    }

    public StatsRelatedGame getStatsRelatedGame() {
        return statsRelatedGame;
    }

    public UserGameVM setStatsRelatedGame(StatsRelatedGame statsRelatedGame) {
        this.statsRelatedGame = statsRelatedGame;
        return this;
    }

    /**
     * Copies logo, name, picture, platform, statisticsAvailable and webstats under the given slug;
     * predictionEnabled, filtersAvailable, likedMatches, matchingEnabled and inGameStatus are not
     * carried over.
     */
    private SimpleGameVM simplify(String slug) {
        return new SimpleGameVM(slug)
                .setLogo(logo)
                .setName(name)
                .setPicture(picture)
                .setPlatform(platform)
                .setStatisticsAvailable(statisticsAvailable)
                .setWebstats(webstats);
    }

    /**
     * Public form that keeps this game's own slug.
     */
    public SimpleGameVM simplify() {
        return simplify(slug);
    }

    public UserGameVM setInGameStatus(String inGameStatus) {
        this.inGameStatus = inGameStatus;
        return this;
    }

    public String getInGameStatus() {
        return inGameStatus;
    }

    public static final Creator<UserGameVM> CREATOR = new Creator<UserGameVM>() {
        @Override
        public UserGameVM createFromParcel(Parcel in) {
            return new UserGameVM(in);
        }

        @Override
        public UserGameVM[] newArray(int size) {
            return new UserGameVM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(logo);
        dest.writeString(platform);
        dest.writeByte((byte) (predictionEnabled ? 1 : 0));
        dest.writeByte((byte) (statisticsAvailable ? 1 : 0));
        dest.writeByte((byte) (filtersAvailable ? 1 : 0));
        dest.writeInt(likedMatches);
        dest.writeParcelable(statsRelatedGame, flags);
        dest.writeByte((byte) (matchingEnabled ? 1 : 0));
        dest.writeString(inGameStatus);
        dest.writeInt(webstats ? 1 : 0);
    }

    public UserGameVM setWebstats(boolean webstats) {
        this.webstats = webstats;
        return this;
    }

    public boolean isWebstats() {
        return webstats;
    }

    /**
     * Compares only the slugs, so changing flags, counts or the related game never changes
     * equality or the hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserGameVM that = (UserGameVM) o;
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    /**
     * Minimal game reference holding a slug, name, platform and webstats flag, which the derive
     * methods of the outer class read in place of the outer values.
     */
    public static final class StatsRelatedGame implements Identificable, Parcelable {

        private final String slug;
        private String name;
        private String platform;
        private boolean webstats;

        public StatsRelatedGame(String slug) {
            this.slug = slug;
        }

        public StatsRelatedGame setWebstats(boolean webstats) {
            this.webstats = webstats;
            return this;
        }

        public boolean isWebstats() {
            return webstats;
        }

        /**
         * Reads slug, name and platform, then webstats as an int that counts as true only when it
         * equals 1, matching writeToParcel's order and widths.
         */
        protected StatsRelatedGame(Parcel in) {
            slug = in.readString();
            name = in.readString();
            platform = in.readString();
            webstats = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(slug);
            dest.writeString(name);
            dest.writeString(platform);
            dest.writeInt(webstats ? 1 : 0);
        }

        @Override
        public String getSlug() {
            return slug;
        }

        public String getName() {
            return name;
        }

        public StatsRelatedGame setName(String name) {
            this.name = name;
            return this;
        }

        public String getPlatform() {
            return platform;
        }

        public StatsRelatedGame setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StatsRelatedGame> CREATOR = new Creator<StatsRelatedGame>() {
            @Override
            public StatsRelatedGame createFromParcel(Parcel in) {
                return new StatsRelatedGame(in);
            }

            @Override
            public StatsRelatedGame[] newArray(int size) {
                return new StatsRelatedGame[size];
            }
        };
    }

}

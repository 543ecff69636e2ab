/*
 * Describes a hub with a fixed slug and mutable display data, counts, a game list and flags. It is
 * filled in by chaining setters that each return the same instance. writeToParcel and the private
 * Parcel constructor serialize every field in one fixed sequence. Each boolean is encoded as 1 or
 * 0, because both sides exchange plain ints.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;

import java.util.List;

public final class Hub implements Identificable, Parcelable {

    /**
     * Required by Parcelable; hands each Parcel to the private constructor, which holds this
     * class's read order.
     */
    public static final Creator<Hub> CREATOR = new Creator<Hub>() {
        @Override
        public Hub createFromParcel(Parcel in) {
            return new Hub(in);
        }

        @Override
        public Hub[] newArray(int size) {
            return new Hub[size];
        }
    };
    /**
     * Final and set only by the constructor, so it is the one field the setters cannot change.
     */
    private final String slug;
    private String name;
    private String picture;
    private String logo;
    private boolean recentlyPlayed;
    private int usersCount;
    private int squadsCount;
    private List<String> games;
    private boolean service;
    private boolean hasLeaderboard;
    private int streamsCount;

    /**
     * Like the other setters, returns this so a Hub can be filled in one expression, e.g. new
     * Hub(slug).setName(name).setUsersCount(3).
     */
    public Hub setStreamsCount(int streamsCount) {
        this.streamsCount = streamsCount;
        return this;
    }

    public int getStreamsCount() {
        return streamsCount;
    }

    public Hub setHasLeaderboard(boolean hasLeaderboard) {
        this.hasLeaderboard = hasLeaderboard;
        return this;
    }

    public boolean isHasLeaderboard() {
        return hasLeaderboard;
    }

    public Hub setService(boolean service) {
        this.service = service;
        return this;
    }

    public boolean isService() {
        return service;
    }

    public Hub setRecentlyPlayed(boolean recentlyPlayed) {
        this.recentlyPlayed = recentlyPlayed;
        return this;
    }

    public boolean isRecentlyPlayed() {
        return recentlyPlayed;
    }

    public Hub(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public Hub setName(String name) {
        this.name = name;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public Hub setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public Hub setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public Hub setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public int getSquadsCount() {
        return squadsCount;
    }

    public Hub setSquadsCount(int squadsCount) {
        this.squadsCount = squadsCount;
        return this;
    }

    public List<String> getGames() {
        return games;
    }

    public Hub setGames(List<String> games) {
        this.games = games;
        return this;
    }

    /**
     * Field order here must match writeToParcel exactly: slug, name, picture, logo, users, squads,
     * games, then recentlyPlayed, service, hasLeaderboard and streamsCount. A new field has to be
     * added at the same position on both sides.
     */
    private Hub(Parcel in) {
        slug = in.readString();
        name = in.readString();
        picture = in.readString();
        logo = in.readString();
        usersCount = in.readInt();
        squadsCount = in.readInt();
        games = in.createStringArrayList();
        // Any int other than 1 reads as false, so a written 0 comes back false and a written 1
        // comes back true.
        recentlyPlayed = in.readInt() == 1;
        service = in.readInt() == 1;
        hasLeaderboard = in.readInt() == 1;
        streamsCount = in.readInt();
    }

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
        dest.writeInt(usersCount);
        dest.writeInt(squadsCount);
        dest.writeStringList(games);
        dest.writeInt(recentlyPlayed ? 1 : 0);
        dest.writeInt(service ? 1 : 0);
        dest.writeInt(hasLeaderboard ? 1 : 0);
        dest.writeInt(streamsCount);
    }
}

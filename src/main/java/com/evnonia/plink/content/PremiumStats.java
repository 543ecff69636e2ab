/*
 * Carries three premium counters with chainable setters and moves them between Android components
 * as a Parcel.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumStats implements Parcelable {

    private int subscribers;
    private int likes;
    private int matches;

    public PremiumStats() {
    }

    /**
     * Reads in the same order that writeToParcel writes: subscribers, likes, matches. Changing one
     * order without the other shifts every value.
     */
    protected PremiumStats(Parcel in) {
        subscribers = in.readInt();
        likes = in.readInt();
        matches = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<PremiumStats> CREATOR = new Creator<PremiumStats>() {
        @Override
        public PremiumStats createFromParcel(Parcel in) {
            return new PremiumStats(in);
        }

        @Override
        public PremiumStats[] newArray(int size) {
            return new PremiumStats[size];
        }
    };

    public int getSubscribers() {
        return subscribers;
    }

    /**
     * Returns this, so several setters can be chained on a new instance.
     */
    public PremiumStats setSubscribers(int subscribers) {
        this.subscribers = subscribers;
        return this;
    }

    public int getLikes() {
        return likes;
    }

    public PremiumStats setLikes(int likes) {
        this.likes = likes;
        return this;
    }

    public int getMatches() {
        return matches;
    }

    public PremiumStats setMatches(int matches) {
        this.matches = matches;
        return this;
    }

    /**
     * Zero means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(subscribers);
        parcel.writeInt(likes);
        parcel.writeInt(matches);
    }
}

/*
 * Holds statistics for one user in one game: user and game are fixed by the constructor, while
 * activity score, a Playtime, last played date, total playtime and a new flag are set through
 * chained setters returning this. Playtime pairs an hour-keyed map with a total in seconds.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserGameData {

    private final SimpleUser user;
    private final UserGameVM game;

    private double activityScore;
    /**
     * Defaults to a Playtime on the shared EMPTY map with zero total, so every instance without
     * setPlaytime30 shares one map and a write through getHours on one is seen by all.
     */
    private Playtime playtime30 = new Playtime(Playtime.EMPTY, 0);
    /**
     * Null until setLastPlayed is called.
     */
    private Date lastPlayed;
    private long totalPlaytime;

    private boolean isNew;

    public UserGameData setNew(boolean b) {
        isNew = b;
        return this;
    }

    public boolean isNew() {
        return isNew;
    }

    public UserGameData setLastPlayed(Date date) {
        lastPlayed = date;
        return this;
    }

    public Date getLastPlayed() {
        return lastPlayed;
    }

    public UserGameData setTotalPlaytime(long totalPlaytime) {
        this.totalPlaytime = totalPlaytime;
        return this;
    }

    public long getTotalPlaytime() {
        return totalPlaytime;
    }

    public UserGameData(SimpleUser user, UserGameVM game){
        this.user = user;
        this.game = game;
    }

    public UserGameData setActivityScore(double activityScore) {
        this.activityScore = activityScore;
        return this;
    }

    public double getActivityScore() {
        return activityScore;
    }

    public SimpleUser getUser() {
        return user;
    }

    public UserGameVM getGame() {
        return game;
    }

    public UserGameData setPlaytime30(Playtime playtime) {
        this.playtime30 = playtime;
        return this;
    }

    public Playtime getPlaytime30() {
        return playtime30;
    }

    public static final class Playtime {
        // 24 zeros
        private static final Map<Integer, Double> EMPTY;
        static {
            // Keys 0 to 23, each mapped to 0.0.
            EMPTY = new HashMap<>(24);
            for (int i = 0; i < 24; ++i)
                EMPTY.put(i, 0d);
        }

        private final Map<Integer, Double> hours;
        private final double totalSeconds;

        /**
         * Keeps the given map itself rather than a copy.
         */
        public Playtime(Map<Integer, Double> hours, double totalSeconds) {
            this.hours = hours;
            this.totalSeconds = totalSeconds;
        }

        public double getTotalSeconds() {
            return totalSeconds;
        }

        public Map<Integer, Double> getHours() {
            return hours;
        }
    }
}

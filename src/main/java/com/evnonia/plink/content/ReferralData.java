/*
 * Tracks progress of a referral code against three thresholds by comparing the referred users list
 * with the user count of each Level. Level keeps its three instances as shared statics whose
 * counts overrideUsersCount can change at runtime, and every ReferralData reads those counts at
 * call time.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public class ReferralData {

    private final String code;
    private final List<SimpleUser> users;

    private final int giftsLeft;

    public ReferralData(String code, List<SimpleUser> users, int giftsLeft) {
        this.code = code;
        this.users = users;
        this.giftsLeft = giftsLeft;
    }

    public int getGiftsLeft() {
        return giftsLeft;
    }

    /**
     * True only while the user count is below level1's threshold, which by default means an empty
     * users list.
     */
    public boolean isGetFreeGiftsAvailable() {
        return !isCompleted(Level.level1);
    }

    public boolean isCompleted(Level level) {
        return users.size() >= level.users;
    }

    /**
     * Clamped at zero: with 3 users, level3 (10) gives 7 and level1 (1) gives max(-2, 0) = 0.
     */
    public int getUsersLeft(Level level) {
        return Math.max(level.users - users.size(), 0);
    }

    /**
     * Ratio capped at 1: 3 users against level2 (5) gives 0.6, against level1 (1) gives 3.0,
     * clamped to 1.
     */
    public float getCompletedPart(Level level) {
        return Math.min((float) users.size() / (float) level.users, 1);
    }

    public List<SimpleUser> getUsers() {
        return users;
    }

    public String getCode() {
        return code;
    }

    public final static class Level implements Parcelable {
        public static final Level level1 = new Level(1, 1);
        public static final Level level2 = new Level(2, 5);
        public static final Level level3 = new Level(3, 10);

        final int index;

        /**
         * Not final so overrideUsersCount can replace the threshold on the shared static
         * instances.
         */
        int users;
        Level(int index, int users) {
            this.index = index;
            this.users = users;
        }

        /**
         * Reads index then users in the order writeToParcel writes them; the result is a new
         * Level, not one of the three statics.
         */
        private Level(Parcel in) {
            index = in.readInt();
            users = in.readInt();
        }

        /**
         * Changes the threshold of the static Level with a matching index for every caller; an
         * index outside 1 to 3 matches nothing.
         */
        public static void overrideUsersCount(int index, int count) {
            for (Level level: values()) {
                if (index == level.index) {
                    level.users = count;
                }
            }
        }

        public int getIndex() {
            return index;
        }

        public int getUsers() {
            return users;
        }

        public static Level[] values() {
            return new Level[] {level1, level2, level3 };
        }

        private static Level findByIndex(int idx) {
            for (Level level : values()) {
                if (level.index == idx)
                    return level;
            }
            return null;
        }

        /**
         * Gives null for level1 since no index 0 exists; next() likewise gives null for level3.
         */
        public Level previous() {
            return findByIndex(index - 1);
        }

        public Level next() {
            return findByIndex(index + 1);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeInt(users);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Level> CREATOR = new Creator<Level>() {
            @Override
            public Level createFromParcel(Parcel in) {
                return new Level(in);
            }

            @Override
            public Level[] newArray(int size) {
                return new Level[size];
            }
        };
    }
}

/*
 * Base class for entries in the analyzing list; each entry has an int id and a still time.
 */
package com.evnonia.plink.screens.common;

import java.util.Objects;

public abstract class AnalyzingItem {
    /**
     * Shared id constants for the item kinds; this class itself never reads them.
     */
    public static final int STAST_ANALYZED = 0;
    public static final int PROFILE_CREATED = 1;
    public static final int GAMES = 2;
    public static final int GAMES_PREVIEW = 3;
    public static final int ACHIEVMENTS = 4;
    public static final int ACHIEVMENTS_PREVIEW = 5;
    public static final int GAMER_SCORE = 6;
    public static final int TEAMMATES = 7;
    public static final int TEAMMATES_PREVIEW = 8;

    private final long stillTime;
    private final int id;

    public AnalyzingItem(int id, long stillTime) {
        this.id = id;
        this.stillTime = stillTime;
    }

    public final long getStillTime() {
        return stillTime;
    }

    public final int getId() {
        return id;
    }

    /**
     * Equality uses only the id and the exact runtime class: two items with id 3 but different
     * still times are equal, while items of two different subclasses with the same id are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnalyzingItem item = (AnalyzingItem) o;
        return id == item.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}

/*
 * Value object for one swipe decision: whether it was positive, when it happened and the slug of
 * the user swiped on.
 */
package com.evnonia.plink.screens.matching.cards;

import java.util.Date;

public final class Swipe {
    /**
     * True for a positive swipe, false otherwise.
     */
    private final boolean positive;
    private final Date timestamp;
    private final String userSlug;

    public Swipe(boolean positive, Date timestamp, String userSlug) {
        this.positive = positive;
        this.timestamp = timestamp;
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public boolean isPositive() {
        return positive;
    }
}

/*
 * Holds a list of matching cards and an optional Limit, which counts remaining likes and refills
 * them after a timed cooldown.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.viewmodels.MatchingVM;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MatchingCards {
    private final List<MatchingVM> cards;
    private Limit limit;

    public MatchingCards(List<MatchingVM> cards) {
        this.cards = cards;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public Limit getLimit() {
        return limit;
    }

    public List<MatchingVM> getCards() {
        return cards;
    }

    public static final class Limit {
        private Date expiration;
        private final int timerSeconds;
        private final int bundle;
        private int likesLeft;

        public Limit(int likesLeft, Date expiration, int timerSeconds, int bundle) {
            this.likesLeft = likesLeft;
            this.expiration = expiration;
            this.timerSeconds = timerSeconds;
            this.bundle = bundle;
        }

        /**
         * Keeps an existing expiration; otherwise it sets one timerSeconds from now and stores it.
         */
        public Date requireExpiration() {
            if (expiration != null) return expiration;

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, timerSeconds);
            expiration = calendar.getTime();
            return expiration;
        }

        /**
         * Reaching exactly zero starts the cooldown. Later calls go negative without restarting
         * it.
         */
        public void decrement() {
            --likesLeft;
            if (likesLeft == 0) requireExpiration();
        }

        /**
         * Refills on read: once the expiration has passed, it is cleared and likesLeft returns to
         * bundle. Example: likesLeft 1, timerSeconds 60, bundle 10. decrement gives 0 and expires
         * in 60 s; reads before then return 0, and the first read after returns 10.
         */
        public int getLikesLeft() {
            if (expiration != null && new Date().after(expiration)) {
                expiration = null;
                likesLeft = bundle;
            }

            return likesLeft;
        }
    }
}

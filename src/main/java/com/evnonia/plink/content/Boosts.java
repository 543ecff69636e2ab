/*
 * Tracks how many boosts are left, a fixed duration in hours, and a list of timed boosts, each
 * tied to a game string. The list and a game-keyed map are kept side by side: the constructor
 * indexes the list by game, putByGame adds to both, and removeBoost drops a boost from the list
 * but clears the map entry only when it points to that same boost. getByGame turns this state into
 * a fresh GameBoostState for one game.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.screens.matching.GameBoostState;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Boosts {
    private int left;
    private final int durationHours;
    /**
     * The caller's list is used as is, so it must support add and remove.
     */
    private final List<Boost> boosts;
    /**
     * If two boosts in the constructor list share a game, the later one wins, because put
     * overwrites.
     */
    private final Map<String, Boost> boostMap;

    public Boosts(int left, int durationHours, List<Boost> boosts) {
        this.left = left;
        this.durationHours = durationHours;
        this.boosts = boosts;
        boostMap = new HashMap<>(boosts.size());
        for (Boost boost: boosts) {
            boostMap.put(boost.game, boost);
        }

    }

    public void appendLeft(int increase) {
        left += increase;
    }

    /**
     * The map key is the game argument, not boost.game, so the two should match or removeBoost
     * will look under a different key; an older boost for the game stays in the list but is no
     * longer found by game.
     */
    public void putByGame(String game, Boost boost) {
        boosts.add(boost);
        boostMap.put(game, boost);
    }

    /**
     * Also true for an empty list.
     */
    public boolean isNoActiveBoosts() {
        for (Boost boost: boosts) {
            if (!boost.isExpired()) {
                return false;
            }
        }
        return true;
    }

    public List<Boost> getBoosts() {
        return boosts;
    }

    /**
     * List removal uses equals, which matches by slug. The map entry is removed only if it holds
     * the same slug, so a newer boost for that game stays mapped.
     */
    public void removeBoost(Boost boost) {
        boosts.remove(boost);
        Boost cachedBoost = boostMap.get(boost.getGame());
        if (cachedBoost != null && cachedBoost.equals(boost)) {
            boostMap.remove(cachedBoost.getGame());
        }
    }

    public int getLeft() {
        return left;
    }

    /**
     * A game with no boost passes null to setBoost.
     */
    public GameBoostState getByGame(String game) {
        return new GameBoostState(durationHours)
                .setBoost(boostMap.get(game))
                .setBoostsLeft(left)
                .setReady(true);
    }

    public static final class Boost {
        private final String slug;
        private final String game;
        private final Date from;
        private final Date to;
        private boolean statsSeen;

        public Boost(String slug, String game, Date from, Date to) {
            this.slug = slug;
            this.game = game;
            this.from = from;
            this.to = to;
        }

        public boolean isActive() {
            return getLeftDuration() > 0;
        }

        public boolean isExpired() {
            return getLeftDuration() <= 0;
        }

        public boolean isStatsShowingRequired() {
            return !statsSeen;
        }

        /**
         * Milliseconds until the end date; zero or negative once it has passed.
         */
        public long getLeftDuration() {
            return to.getTime() - (new Date()).getTime();
        }

        /**
         * Elapsed share of the span: from 10:00 to 12:00, checked at 11:30, gives 90/120 minutes =
         * 0.75. Before from the result is negative, and after to it exceeds 1.
         */
        public double getPassedPart() {
            Date now = new Date();
            long total = to.getTime() - from.getTime();
            return (double) (now.getTime() - from.getTime()) / total;
        }

        public boolean isStatsSeen() {
            return statsSeen;
        }

        public Boost setStatsSeen(boolean statsSeen) {
            this.statsSeen = statsSeen;
            return this;
        }

        public Date getFrom() {
            return from;
        }

        public Date getTo() {
            return to;
        }

        public String getGame() {
            return game;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * Slug-only equality means two boosts with the same slug but different dates count as
         * equal in list removal and map checks.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Boost boost = (Boost) o;
            return slug.equals(boost.slug);
        }

        @Override
        public int hashCode() {
            return Objects.hash(slug);
        }
    }
}

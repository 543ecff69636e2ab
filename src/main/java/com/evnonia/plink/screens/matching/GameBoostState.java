/*
 * Mutable boost status for a game: whether it is ready, the current boost, how many boosts remain,
 * and a duration in hours fixed at construction. Setters return this so calls can be chained.
 */
package com.evnonia.plink.screens.matching;

import com.evnonia.plink.content.Boosts;

public class GameBoostState {
    private boolean ready;
    private Boosts.Boost boost;
    private int boostsLeft;

    /**
     * The only field set by the constructor; the others start as false, null and zero.
     */
    private final int hoursDuration;

    public int getHoursDuration() {
        return hoursDuration;
    }

    public GameBoostState(int hoursDuration) {
        this.hoursDuration = hoursDuration;
    }

    public GameBoostState setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public GameBoostState setBoost(Boosts.Boost boost) {
        this.boost = boost;
        return this;
    }

    public GameBoostState setBoostsLeft(int boostsLeft) {
        this.boostsLeft = boostsLeft;
        return this;
    }

    public Boosts.Boost getBoost() {
        return boost;
    }

    public int getBoostsLeft() {
        return boostsLeft;
    }
}

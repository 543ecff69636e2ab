/*
 * Pairs a user with the ladder tier they are in, an optional next tier, a nullable position and a
 * score. Identity comes from the user alone. hasSameTierAndScore compares the remaining ranking
 * fields, so callers can tell whether the same user's ranking data has changed.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Objects;

public class LadderTop {
    private final SimpleUser user;
    private final LadderTier tier;
    private LadderTier nextTier;
    private Integer position;
    private long score;

    public LadderTop setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public Integer getPosition() {
        return position;
    }

    public LadderTop setScore(long score) {
        this.score = score;
        return this;
    }

    /**
     * Compares tier, next tier, position and score, but not the user. Objects.equals lets a null
     * next tier or position match another null, and tiers compare by their id.
     */
    public boolean hasSameTierAndScore(LadderTop other) {
        return Objects.equals(this.tier, other.tier) &&
                Objects.equals(this.nextTier, other.nextTier) &&
                Objects.equals(this.position, other.position) &&
                this.score == other.score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LadderTop ladderTop = (LadderTop) o;
        return user.equals(ladderTop.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user);
    }

    public long getScore() {
        return score;
    }

    public LadderTop(SimpleUser user, LadderTier tier) {
        this.user = user;
        this.tier = tier;
    }

    public LadderTop setNextTier(LadderTier nextTier) {
        this.nextTier = nextTier;
        return this;
    }

    public LadderTier getNextTier() {
        return nextTier;
    }

    public LadderTier getTier() {
        return tier;
    }

    public SimpleUser getUser() {
        return user;
    }
}

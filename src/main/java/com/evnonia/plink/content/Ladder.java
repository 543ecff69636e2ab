/*
 * Mutable leaderboard model for one hub. The hub slug and score title are fixed at construction.
 * The current user's entry, the friends and top lists, the tiers, and the available and
 * already-linked platform lists are attached through setters that return this, so calls can be
 * chained. Every list starts as an empty ArrayList, so getters return non-null until a setter
 * passes null. Setters store the caller's list by reference.
 */
package com.evnonia.plink.content;

import java.util.ArrayList;
import java.util.List;

public class Ladder {

    private final String hubSlug;
    private final String scoreTitle;
    /**
     * Stays null until setMe is called, so callers of getMe must handle null.
     */
    private LadderTop me;

    private List<String> availablePlatforms = new ArrayList<>(0);
    /**
     * The only public field. It can be reassigned directly as well as through
     * setAlreadyLinkedPlatforms.
     */
    public List<String> alreadyLinkedPlatforms = new ArrayList<>(0);

    private List<LadderTop> friends = new ArrayList<>(0);

    private List<LadderTop> top = new ArrayList<>(0);

    private List<LadderTier> tiers = new ArrayList<>(0);

    public Ladder(String hubSlug, String scoreTitle) {
        this.hubSlug = hubSlug;
        this.scoreTitle = scoreTitle;
    }

    /**
     * Stores the given list itself, not a copy; passing null makes getTiers return null.
     */
    public Ladder setTiers(List<LadderTier> tiers) {
        this.tiers = tiers;
        return this;
    }

    public Ladder setAlreadyLinkedPlatforms(List<String> alreadyLinkedPlatforms) {
        this.alreadyLinkedPlatforms = alreadyLinkedPlatforms;
        return this;
    }

    public List<String> getAlreadyLinkedPlatforms() {
        return alreadyLinkedPlatforms;
    }

    public Ladder setAvailablePlatforms(List<String> availablePlatforms) {
        this.availablePlatforms = availablePlatforms;
        return this;
    }

    public List<String> getAvailablePlatforms() {
        return availablePlatforms;
    }

    public List<LadderTier> getTiers() {
        return tiers;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public String getHubSlug() {
        return hubSlug;
    }

    public LadderTop getMe() {
        return me;
    }

    public Ladder setMe(LadderTop me) {
        this.me = me;
        return this;
    }

    public List<LadderTop> getFriends() {
        return friends;
    }

    public Ladder setFriends(List<LadderTop> friends) {
        this.friends = friends;
        return this;
    }

    public List<LadderTop> getTop() {
        return top;
    }

    public Ladder setTop(List<LadderTop> top) {
        this.top = top;
        return this;
    }
}

/*
 * Mutable holder for a like count, a match count, a multiplier and avatar strings. Its setters
 * return the instance so a result can be built in one chain.
 */
package com.evnonia.plink.content;

import java.util.List;

public class BoostStats {

    private int likes;
    private int matches;
    private double multiplier;
    /**
     * Stored by reference, and getAvatars returns that same list, so a caller's edits show up
     * here.
     */
    private List<String> avatars;

    public BoostStats setLikes(int likes) {
        this.likes = likes;
        return this;
    }

    public BoostStats setMatches(int matches) {
        this.matches = matches;
        return this;
    }

    public int getLikes() {
        return likes;
    }

    public int getMatches() {
        return matches;
    }

    public BoostStats setAvatars(List<String> avatars) {
        this.avatars = avatars;
        return this;
    }

    public BoostStats setMultiplier(double multiplier) {
        this.multiplier = multiplier;
        return this;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public List<String> getAvatars() {
        return avatars;
    }
}

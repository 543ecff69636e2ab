package com.evnonia.plink.screens.matching.games;

/**
 * Row at the top of the matching games list that tells how many games the user has hidden.
 */
public class HiddenGamesItem implements Item {

    /**
     * Number of games with matching disabled.
     */
    private final int count;

    public HiddenGamesItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

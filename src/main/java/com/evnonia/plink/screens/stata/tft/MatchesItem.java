/*
 * Holds a whole list of matches as one row. get returns that list exactly as it was stored.
 */
package com.evnonia.plink.screens.stata.tft;

import java.util.List;

public class MatchesItem implements Item {
    private final List<TftStatistics.Match> matches;

    public MatchesItem(List<TftStatistics.Match> matches) {
        this.matches = matches;
    }

    public List<TftStatistics.Match> get() {
        return matches;
    }
}

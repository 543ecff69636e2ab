/*
 * Wraps a single match with a header flag and a total count. The constructor takes its arguments
 * in the order withHeader, totalCount, match, and nothing checks totalCount against any list.
 */
package com.evnonia.plink.screens.stata.tft;

public class MatchItem implements Item {
    private final boolean withHeader;
    private final TftStatistics.Match match;
    private final int totalCount;

    public MatchItem(boolean withHeader, int totalCount, TftStatistics.Match match) {
        this.withHeader = withHeader;
        this.totalCount = totalCount;
        this.match = match;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public TftStatistics.Match getMatch() {
        return match;
    }
}

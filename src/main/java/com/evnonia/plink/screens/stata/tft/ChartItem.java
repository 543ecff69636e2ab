/*
 * Holds a tier, an avatar and a series of points for one chart row. getData returns the same list
 * that was passed to the constructor, not a copy.
 */
package com.evnonia.plink.screens.stata.tft;

import java.util.List;

public class ChartItem implements Item {
    private final String tier;
    private final String avatar;
    private final List<TftStatistics.Points> data;

    public ChartItem(String tier, String avatar, List<TftStatistics.Points> data) {
        this.tier = tier;
        this.avatar = avatar;
        this.data = data;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTier() {
        return tier;
    }

    public List<TftStatistics.Points> getData() {
        return data;
    }
}

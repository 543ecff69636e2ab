/*
 * Immutable statistics list item for one hero row, holding its position, the hero, the sort
 * measure in use, and that hero's value beside a maximum value.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchStatHeroItem extends AbsStataItem {

    private final int position;
    private final OverwatchStats.Hero hero;
    private final OverwatchStatSortType sortType;
    /**
     * value and maxValue are stored unchanged with no range check, so value may exceed maxValue
     * and either may be zero or negative.
     */
    private final double value;
    private final double maxValue;

    public OverwatchStatHeroItem(int position, OverwatchStats.Hero hero, OverwatchStatSortType sortType, double value, double maxValue) {
        this.position = position;
        this.hero = hero;
        this.sortType = sortType;
        this.value = value;
        this.maxValue = maxValue;
    }

    public int getPosition() {
        return position;
    }

    public OverwatchStats.Hero getHero() {
        return hero;
    }

    public OverwatchStatSortType getSortType() {
        return sortType;
    }

    public double getValue() {
        return value;
    }

    public double getMaxValue() {
        return maxValue;
    }
}

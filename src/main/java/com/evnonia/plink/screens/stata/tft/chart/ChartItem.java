package com.evnonia.plink.screens.stata.tft.chart;

import java.util.Date;

/**
 * One point of the league points chart: when it was taken and its value as a fraction of the
 * chart height, 0 at the bottom and 1 at the top.
 */
public final class ChartItem {

    private final Date date;
    private final float value;

    public ChartItem(Date date, float value) {
        this.date = date;
        this.value = value;
    }

    public Date getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }
}

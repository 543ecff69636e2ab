package com.evnonia.plink.screens.stata.tft.chart;

/**
 * One mark of the chart scale: its place as a fraction of the chart height, 0 at the bottom and 1
 * at the top, and the title drawn beside it.
 */
public class Gradation {

    private final float value;
    private final String title;

    public Gradation(float value, String title) {
        this.value = value;
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}

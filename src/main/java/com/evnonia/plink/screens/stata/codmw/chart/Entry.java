/*
 * Immutable single chart value. DiagramView places it between min and max to find its y position.
 */
package com.evnonia.plink.screens.stata.codmw.chart;

public class Entry {

    private final float value;

    public Entry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}

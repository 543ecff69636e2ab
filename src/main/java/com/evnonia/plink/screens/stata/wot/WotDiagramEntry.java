package com.evnonia.plink.screens.stata.wot;

/**
 * One point of the battles-by-tier diagram: the tier's name and its number of battles.
 */
public class WotDiagramEntry {

    private final String name;
    private final int value;

    public WotDiagramEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}

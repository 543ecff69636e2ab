package com.evnonia.plink.screens.regional_content;

/**
 * Row for one region choice: its type is the value sent when it is picked, its name is shown.
 */
public class RegionContent implements RegionItem {

    private final String type;
    private final String name;
    private final boolean selected;

    public RegionContent(String type, String name, boolean selected) {
        this.type = type;
        this.name = name;
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * True for the user's current region.
     */
    public boolean isSelected() {
        return selected;
    }
}

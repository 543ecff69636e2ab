package com.evnonia.plink.screens.settings.country;

/**
 * A country the user can pick, with its flag image and whether it is the user's current one.
 */
public class Country {

    private final String code;
    private final String name;
    private final String icon;
    private boolean selected;

    public Country(String code, String name, String icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Address of the flag image.
     */
    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

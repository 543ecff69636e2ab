/*
 * Immutable holder for a title, an address, two icon values and a link colour, each set once in
 * the constructor and read through getters.
 */
package com.evnonia.plink.screens.common;

public class RedirectionInfoV2 {

    private final String title;
    private final String address;
    private final int smallIcon;
    private final int bigIcon;
    private final int linkColor;

    public RedirectionInfoV2(String title,
                             String address,
                             int smallIcon,
                             int bigIcon,
                             int linkColor) {
        this.title = title;
        this.address = address;
        this.smallIcon = smallIcon;
        this.bigIcon = bigIcon;
        this.linkColor = linkColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}

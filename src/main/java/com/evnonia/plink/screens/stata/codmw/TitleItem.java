package com.evnonia.plink.screens.stata.codmw;

/**
 * Section title row. A null subtitle gives the one-line title, any other the two-line one.
 */
public class TitleItem implements CoDMWItem {

    private final String title;
    private final String subtitle;

    public TitleItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

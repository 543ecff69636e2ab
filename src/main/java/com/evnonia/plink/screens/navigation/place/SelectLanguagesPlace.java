/*
 * Place holding a dark flag and a Title choice, built through chained setters that return this.
 * Until set, title is defaultTitle and dark is false.
 */
package com.evnonia.plink.screens.navigation.place;

public class SelectLanguagesPlace extends Place {

    public enum Title {defaultTitle, matchingTitle}

    private boolean dark;
    private Title title = Title.defaultTitle;

    public SelectLanguagesPlace() {
        super(Id.select_languages);
    }

    public SelectLanguagesPlace setDark(boolean dark) {
        this.dark = dark;
        return this;
    }

    public SelectLanguagesPlace setTitle(Title title) {
        this.title = title;
        return this;
    }

    public Title getTitle() {
        return title;
    }

    public boolean isDark() {
        return dark;
    }
}

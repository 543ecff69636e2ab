/*
 * Immutable holder of a game name, an achievement title and an icon, all set in the constructor
 * and read through getters.
 */
package com.evnonia.plink.content;

public final class LastAchievement {
    private final String game;
    private final String title;
    private final String icon;

    public LastAchievement(String game, String title, String icon) {
        this.game = game;
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getGame() {
        return game;
    }

    public String getIcon() {
        return icon;
    }
}

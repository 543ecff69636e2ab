/*
 * Holds the avatar, username and League for one header row. Values are fixed at construction and
 * returned as given, so a null league stays null.
 */
package com.evnonia.plink.screens.stata.tft;

public class HeaderItem implements Item {
    private final String avatar;
    private final String username;
    private final TftStatistics.League league;

    public HeaderItem(String avatar, String username, TftStatistics.League league) {
        this.avatar = avatar;
        this.username = username;
        this.league = league;
    }

    public TftStatistics.League getLeague() {
        return league;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}

/*
 * The five profile sections, one of which a HeaderItem holds as its selected tab.
 */
package com.evnonia.plink.screens.profile.data;

public enum Tab {
    STATISTICS, GAMETIME, ACCOUNTS, POSTS, CLIPS
}

/*
 * Sections that a feed settings screen can open with; the tabs screen uses general.
 */
package com.evnonia.plink.screens.feed.settings;

public enum ScreenMode {
    general, games, users
}

/*
 * Marker item shown when an Xbox account is linked but the tab has no games.
 */
package com.evnonia.plink.screens.matching.games;

public class XboxHiddenGamesItem implements Item {
}

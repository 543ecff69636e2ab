/*
 * The four Battle.net regions; the chosen region's name() is passed to the sync screen.
 */
package com.evnonia.plink.screens.platforms.battlenet;

public enum BattleNetRegion {
    US,
    EU,
    ASIA,
    CN
}

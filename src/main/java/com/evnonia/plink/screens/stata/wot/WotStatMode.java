/*
 * Lists the five statistics modes a WotOverviewStatItem can carry.
 */
package com.evnonia.plink.screens.stata.wot;

public enum WotStatMode {

    ALL,
    TEAM,
    HISTORICAL,
    STRONGHOLD_DEFENSE,
    STRONGHOLD_SKIRMISH;

}

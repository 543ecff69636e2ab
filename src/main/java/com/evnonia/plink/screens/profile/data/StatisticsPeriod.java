/*
 * The two periods a GamesChart can cover: TWO_WEEKS or LAST_DAY.
 */
package com.evnonia.plink.screens.profile.data;

public enum StatisticsPeriod {
    TWO_WEEKS, LAST_DAY
}

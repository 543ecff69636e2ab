/*
 * Game modes used to switch which stats and season lists show.
 */
package com.evnonia.plink.screens.stata.fortnite;

public enum Mode {
    solo, duos, trios, squads, ltm
}

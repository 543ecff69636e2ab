package com.evnonia.plink.screens.matching.games;

/**
 * Marker interface for entries displayed in the matching games list.
 */
public interface Item {
}

/*
 * Empty marker type for the filters that the games screen lists, highlights and passes back when
 * one is tapped.
 */
package com.evnonia.plink.screens.games;

public interface Filter {
}

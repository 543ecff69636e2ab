/*
 * Marker interface with no methods, letting the four row types share one list.
 */
package com.evnonia.plink.screens.stata.tft;

public interface Item {
}

package com.evnonia.plink.screens.pro.rewind;

/**
 * Describes style of the Rewind paywall to use
 */
public enum RewindPaywallStyle {
    /**
     * Lowercase constant names are exactly what name() and valueOf() use.
     */
    features,
    stats,
    products,
}

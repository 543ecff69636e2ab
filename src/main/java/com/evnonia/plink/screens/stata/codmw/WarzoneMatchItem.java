/*
 * Wraps one CoDMWMatch as a CoDMWItem. The match is set once and cannot be replaced.
 */
package com.evnonia.plink.screens.stata.codmw;

public class WarzoneMatchItem implements CoDMWItem {
    private final CoDMWMatch match;

    public WarzoneMatchItem(CoDMWMatch match) {
        this.match = match;
    }

    public CoDMWMatch getMatch() {
        return match;
    }
}

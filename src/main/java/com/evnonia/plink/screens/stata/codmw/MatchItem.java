/*
 * A CoDMWItem wrapping one CoDMWMatch, fixed at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class MatchItem implements CoDMWItem {
    private final CoDMWMatch match;

    public MatchItem(CoDMWMatch match) {
        this.match = match;
    }

    public CoDMWMatch getMatch() {
        return match;
    }
}

/*
 * Same shape as MatchItem but a separate type, so code that checks an item's class can handle the
 * two apart.
 */
package com.evnonia.plink.screens.stata.codmw;

public class NewWarzoneMatchItem implements CoDMWItem {
    private final CoDMWMatch match;

    public NewWarzoneMatchItem(CoDMWMatch match) {
        this.match = match;
    }

    public CoDMWMatch getMatch(){
        return match;
    }
}

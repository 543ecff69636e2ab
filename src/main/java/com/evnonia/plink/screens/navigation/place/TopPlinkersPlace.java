/*
 * Immutable place for the top_plinkers id, holding one int tab value set in the constructor.
 */
package com.evnonia.plink.screens.navigation.place;

public class TopPlinkersPlace extends Place {
    private final int tab;

    public TopPlinkersPlace(int tab) {
        super(Id.top_plinkers);
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}

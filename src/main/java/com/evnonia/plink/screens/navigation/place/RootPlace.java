/*
 * Place that pairs any Id with a Tab.
 */
package com.evnonia.plink.screens.navigation.place;

public class RootPlace extends Place {
    private final Tab tab;

    public RootPlace(Id id, Tab tab) {
        super(id);
        this.tab = tab;
    }

    public Tab getTab() {
        return tab;
    }


    public enum Tab {
        /**
         * Each index equals the constant's position, from news at 0 to profile at 4.
         */
        news(0), friends(1), matching(2), squads(3), profile(4);

        final int index;

        Tab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}

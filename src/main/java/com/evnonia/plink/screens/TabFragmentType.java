package com.evnonia.plink.screens;

/**
 * The tabs of the main screen, declared in the order of their buttons.
 */
public enum TabFragmentType {
    NEWS(0),
    FRIENDS(1),
    MATCHING(2),
    SQUADS(3),
    PROFILE(4);

    private final int index;

    TabFragmentType(int index) {
        this.index = index;
    }

    /**
     * Position of the tab's button, used by the tabs indicator.
     */
    public int getIndex() {
        return index;
    }
}

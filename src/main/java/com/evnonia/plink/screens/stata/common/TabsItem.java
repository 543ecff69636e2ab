/*
 * Row item pairing a statistics value of any type with the selected tab, both held in final
 * fields; the final getters stop subclasses from changing how either is read.
 */
package com.evnonia.plink.screens.stata.common;

public class TabsItem<S, T> extends AbsStataItem {

    private final S stata;
    private final T selectedTab;

    public TabsItem(S stata, T selectedTab) {
        this.stata = stata;
        this.selectedTab = selectedTab;
    }

    public final S getStata() {
        return stata;
    }

    public final T getSelectedTab() {
        return selectedTab;
    }
}

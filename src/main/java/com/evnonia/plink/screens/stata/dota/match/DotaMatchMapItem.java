/*
 * Immutable map row: the building map image address plus two chat flags that choose whether the
 * show-chat button and the progress bar are visible; state changes replace the whole row.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchMapItem extends AbsStataItem {
    private final String map;
    private final boolean isChatOpen;
    private final boolean isChatLoading;

    public DotaMatchMapItem(String map, boolean isChatOpen, boolean isChatLoading) {
        this.map = map;
        this.isChatOpen = isChatOpen;
        this.isChatLoading = isChatLoading;
    }

    public String getMap() {
        return map;
    }

    public boolean isChatOpen() {
        return isChatOpen;
    }

    public boolean isChatLoading() {
        return isChatLoading;
    }
}

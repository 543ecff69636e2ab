/*
 * List item that wraps a whole CSGOStata, passed in once and returned unchanged by its getter.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGOHeaderItem extends AbsStataItem {

    private final CSGOStata stata;

    public CSGOHeaderItem(CSGOStata stata) {
        this.stata = stata;
    }

    public CSGOStata getStata() {
        return stata;
    }
}

/*
 * List item for a title, holding an int resource value.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchTitleItem extends AbsStataItem {

    /**
     * Stored as given; the item does not check that it is valid.
     */
    private final int res;

    public DotaMatchTitleItem(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

}

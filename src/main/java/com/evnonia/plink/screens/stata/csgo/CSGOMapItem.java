/*
 * List item that wraps one per-map row from the totals, a CSGOStata.TotalStat.Map, fixed at
 * construction.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGOMapItem extends AbsStataItem {

    private final CSGOStata.TotalStat.Map map;

    public CSGOMapItem(CSGOStata.TotalStat.Map map) {
        this.map = map;
    }

    public CSGOStata.TotalStat.Map getMap() {
        return map;
    }
}

/*
 * Wraps one parsed tank record as an AbsStataItem; the tank is set at construction and returned as
 * given.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotVehicleItem extends AbsStataItem {

    private final WotStata.TanksStats.Tank tank;

    public WotVehicleItem(WotStata.TanksStats.Tank tank) {
        this.tank = tank;
    }


    public WotStata.TanksStats.Tank getTank() {
        return tank;
    }

}

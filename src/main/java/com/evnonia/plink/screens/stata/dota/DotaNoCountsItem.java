/*
 * Only counts-tab row when lobby types and game modes are both empty.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaNoCountsItem extends AbsStataItem {
    public DotaNoCountsItem() {
    }
}

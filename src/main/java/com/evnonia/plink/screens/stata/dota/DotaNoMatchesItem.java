/*
 * Only matches-tab row when the recent match list is empty.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaNoMatchesItem extends AbsStataItem {
    public DotaNoMatchesItem() {
    }
}

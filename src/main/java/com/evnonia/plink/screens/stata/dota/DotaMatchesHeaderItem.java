/*
 * Row without data that heads the matches tab when recent matches exist.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchesHeaderItem extends AbsStataItem {
    public DotaMatchesHeaderItem() {
    }
}

/*
 * Only heroes-tab row when there is no most played hero and no top win-rate hero.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaNoHeroesItem extends AbsStataItem {
    public DotaNoHeroesItem() {
    }
}

/*
 * Adapter row for the most played hero, placed first in the heroes tab when that hero is present.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMostPlayedHeroItem extends AbsStataItem {
    private final DotaStata.Heroes.Hero hero;

    public DotaMostPlayedHeroItem(DotaStata.Heroes.Hero hero) {
        this.hero = hero;
    }

    public DotaStata.Heroes.Hero getHero() {
        return hero;
    }
}

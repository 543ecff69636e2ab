/*
 * Adapter row for one hero of the top win-rate list, keeping the hero's index in that list (0 for
 * the first) next to the hero data.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaHeroItem extends AbsStataItem {
    private final DotaStata.Heroes.Hero hero;
    private final int position;

    public DotaHeroItem(DotaStata.Heroes.Hero hero, int position) {
        this.hero = hero;
        this.position = position;
    }

    public DotaStata.Heroes.Hero getHero() {
        return hero;
    }

    public int getPosition() {
        return position;
    }
}

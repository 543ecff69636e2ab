/*
 * Statistics list item that carries a single flag, isMyStat, set once in the constructor and never
 * changed.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchNoHeroesItem extends AbsStataItem {

    private final boolean isMyStat;

    public OverwatchNoHeroesItem(boolean isMyStat) {
        this.isMyStat = isMyStat;
    }

    public boolean isMyStat() {
        return isMyStat;
    }
}

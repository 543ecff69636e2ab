/*
 * Holds a chosen hero sort measure, a quick-play flag and a list of heroes as one statistics list
 * item.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.screens.stata.common.AbsStataItem;

import java.util.List;

public class OverwatchStatSortTypeItem extends AbsStataItem {

    private final OverwatchStatSortType type;
    /**
     * Stored as given; nothing in this class reads it.
     */
    private final boolean quickPlay;
    /**
     * Kept by reference rather than copied, so changes to the caller's list show through
     * getAllHeroes.
     */
    private final List<OverwatchStats.Hero> allHeroes;

    public OverwatchStatSortTypeItem(OverwatchStatSortType type, boolean quickPlay, List<OverwatchStats.Hero> allHeroes) {
        this.type = type;
        this.quickPlay = quickPlay;
        this.allHeroes = allHeroes;
    }

    public OverwatchStatSortType getType() {
        return type;
    }

    public boolean isQuickPlay() {
        return quickPlay;
    }

    public List<OverwatchStats.Hero> getAllHeroes() {
        return allHeroes;
    }
}

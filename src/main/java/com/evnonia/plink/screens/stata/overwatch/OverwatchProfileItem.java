/*
 * Wraps a whole OverwatchStats object as one statistics list item; the reference is kept as given
 * and returned by getStat.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchProfileItem extends AbsStataItem {

    private final OverwatchStats stat;

    public OverwatchProfileItem(OverwatchStats stat) {
        this.stat = stat;
    }

    public OverwatchStats getStat() {
        return stat;
    }
}

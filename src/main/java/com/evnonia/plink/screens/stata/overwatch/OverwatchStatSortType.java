/*
 * Lists the measures hero statistics can be sorted by, each paired with the string resource id of
 * its display title.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.R;

public enum  OverwatchStatSortType {
    PLAY_TIME(R.string.overwatch_play_time),
    ACCURACY(R.string.overwatch_accuracy),
    ELIMINATIONS_PER_LIFE(R.string.overwatch_eliminations_per_life),
    BEST_MULTI_KILL(R.string.overwatch_best_multi_kills);

    private final int title;

    OverwatchStatSortType(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}

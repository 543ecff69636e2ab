/*
 * Bundles a SimpleGameVM, fixed at construction, with an optional OverwatchStats result and a flag
 * marking whether that stat is the user's own. The stat and flag setters return the wrapper
 * itself, so calls can be chained.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class OverwatchStatsWrapper {
    private final SimpleGameVM game;
    private OverwatchStats stat;
    private boolean isMyStat;

    public OverwatchStatsWrapper(SimpleGameVM game) {
        this.game = game;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public OverwatchStats getStat() {
        return stat;
    }

    public OverwatchStatsWrapper setStat(OverwatchStats stat) {
        this.stat = stat;
        return this;
    }

    public boolean isMyStat() {
        return isMyStat;
    }

    public OverwatchStatsWrapper setMyStat(boolean myStat) {
        isMyStat = myStat;
        return this;
    }
}

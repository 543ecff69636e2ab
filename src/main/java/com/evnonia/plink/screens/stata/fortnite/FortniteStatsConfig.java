/*
 * Holds the user's current choices on the Fortnite stats screen: the selected stats mode, the
 * seasons mode and the key-stats period. It has plain getters and setters and no checks.
 */
package com.evnonia.plink.screens.stata.fortnite;

public class FortniteStatsConfig {
    private Mode modeStatsSelected;
    private Mode seasonsMode;
    /**
     * Starts at the 7-day period, while both modes stay null until they are set.
     */
    private FortniteV2StatsAdapter.KeyStatsPeriod keyStatsPeriod = FortniteV2StatsAdapter.KeyStatsPeriod.days7;

    public Mode getModeStatsSelected() {
        return modeStatsSelected;
    }

    public void setModeStatsSelected(Mode modeStatsSelected) {
        this.modeStatsSelected = modeStatsSelected;
    }

    public FortniteV2StatsAdapter.KeyStatsPeriod getKeyStatsPeriod() {
        return keyStatsPeriod;
    }

    public void setKeyStatsPeriod(FortniteV2StatsAdapter.KeyStatsPeriod keyStatsPeriod) {
        this.keyStatsPeriod = keyStatsPeriod;
    }

    public Mode getSeasonsMode() {
        return seasonsMode;
    }

    public void setSeasonsMode(Mode seasonsMode) {
        this.seasonsMode = seasonsMode;
    }
}

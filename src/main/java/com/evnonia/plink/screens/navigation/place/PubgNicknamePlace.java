/*
 * Place for pubg_nickname holding a non-null game slug. Its fromStats flag is false until
 * setFromStats(true) is chained on.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;

public class PubgNicknamePlace extends Place {
    private final String gameSlug;
    private boolean fromStats;

    public PubgNicknamePlace(@NonNull String gameSlug) {
        super(Id.pubg_nickname);
        this.gameSlug = gameSlug;
    }

    /**
     * Returns PubgNicknamePlace for chaining.
     */
    public PubgNicknamePlace setFromStats(boolean fromStats) {
        this.fromStats = fromStats;
        return this;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    public boolean isFromStats() {
        return fromStats;
    }
}

/*
 * Mutable playtime total for one StyledGameVM. seconds starts at 0, setSeconds overwrites it and
 * appendSeconds adds to it; for example, appending 600 and then 300 gives 900.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.content.viewmodels.StyledGameVM;

public class GamePlayDuration {
    private int seconds;
    private final StyledGameVM game;

    public GamePlayDuration(StyledGameVM game) {
        this.game = game;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps around without any check.
     */
    public void appendSeconds(int seconds) {
        this.seconds += seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public StyledGameVM getGame() {
        return game;
    }
}

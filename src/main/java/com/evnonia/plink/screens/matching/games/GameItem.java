/*
 * Pairs a user game with its boost state for one games-list row. The game is fixed, while the
 * boost state can be replaced through setBoostState; it may be null, and the adapter's holders
 * then treat the boost as inactive.
 */
package com.evnonia.plink.screens.matching.games;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.matching.GameBoostState;

public class GameItem implements Item {

    private final UserGameVM game;
    private GameBoostState boostState;

    public GameItem(UserGameVM game, GameBoostState boostState) {
        this.game = game;
        this.boostState = boostState;
    }

    public void setBoostState(GameBoostState boostState) {
        this.boostState = boostState;
    }

    public GameBoostState getBoostState() {
        return boostState;
    }

    public UserGameVM getGame() {
        return game;
    }
}

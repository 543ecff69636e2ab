/*
 * Place built in a chain. The no-argument constructor fixes the squad_create id, then setGame,
 * setShared and setAvaialableGameSlugs each store one value and return this. Fields never set stay
 * null or false.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.ArrayList;

public class SquadCreatePlace extends Place {
    private SimpleGameVM game;
    private boolean shared;
    private ArrayList<String> avaialableGameSlugs;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getAvaialableGameSlugs.
     */
    public SquadCreatePlace setAvaialableGameSlugs(ArrayList<String> avaialableGameSlugs) {
        this.avaialableGameSlugs = avaialableGameSlugs;
        return this;
    }

    public ArrayList<String> getAvaialableGameSlugs() {
        return avaialableGameSlugs;
    }

    public SquadCreatePlace() {
        super(Id.squad_create);
    }

    public SquadCreatePlace setGame(SimpleGameVM game) {
        this.game = game;
        return this;
    }

    public SquadCreatePlace setShared(boolean shared) {
        this.shared = shared;
        return this;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public boolean isShared() {
        return shared;
    }
}

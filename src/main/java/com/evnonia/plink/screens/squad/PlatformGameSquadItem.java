/*
 * Immutable list item for a game row, with a flag telling whether the game may still be changed.
 */
package com.evnonia.plink.screens.squad;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class PlatformGameSquadItem implements AbsCreateSquadItem {
    private final SimpleGameVM game;
    private final boolean editable;

    public PlatformGameSquadItem(SimpleGameVM game, boolean editable) {
        this.game = game;
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public SimpleGameVM getGame() {
        return game;
    }
}

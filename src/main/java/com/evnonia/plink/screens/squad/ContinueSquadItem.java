/*
 * Continue row item that holds whether the create-squad button is enabled; it is immutable, so an
 * update replaces the item.
 */
package com.evnonia.plink.screens.squad;

public class ContinueSquadItem implements AbsCreateSquadItem {

    private final boolean canCreate;

    public ContinueSquadItem(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean canCreate() {
        return canCreate;
    }

}

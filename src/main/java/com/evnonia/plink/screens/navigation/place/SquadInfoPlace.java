/*
 * Immutable place for the squad_info id, holding a squad slug and a direct flag that are fixed in
 * the constructor and have no setters.
 */
package com.evnonia.plink.screens.navigation.place;

public class SquadInfoPlace extends Place {
    private final String squadSlug;
    private final boolean direct;

    public SquadInfoPlace(String squadSlug, boolean direct) {
        super(Id.squad_info);
        this.squadSlug = squadSlug;
        this.direct = direct;
    }

    public String getSquadSlug() {
        return squadSlug;
    }

    public boolean isDirect() {
        return direct;
    }
}

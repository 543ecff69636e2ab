/*
 * Place with the add_member id that carries one squad slug, set once in the constructor.
 */
package com.evnonia.plink.screens.navigation.place;

public class AddMemberPlace extends Place {
    private final String squadSlug;

    public AddMemberPlace(String squadSlug) {
        super(Id.add_member);
        this.squadSlug = squadSlug;
    }


    public String getSquadSlug() {
        return squadSlug;
    }
}

/*
 * Immutable place for the subscribers id that carries only the user slug given at construction.
 */
package com.evnonia.plink.screens.navigation.place;

public class SubscribersPlace extends Place {

    private final String userSlug;

    public SubscribersPlace(String userSlug) {
        super(Id.subscribers);
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }

}

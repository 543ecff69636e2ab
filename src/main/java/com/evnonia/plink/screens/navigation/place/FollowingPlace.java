/*
 * Place for the following id that carries one fixed user slug.
 */
package com.evnonia.plink.screens.navigation.place;

public class FollowingPlace extends Place {
    private final String userSlug;

    public FollowingPlace(String userSlug) {
        super(Id.following);
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }
}

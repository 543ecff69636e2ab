/*
 * Place carrying a user slug and a game slug for the achievements id. Both are stored as given and
 * never change.
 */
package com.evnonia.plink.screens.navigation.place;

public class AchievementsPlace extends Place {
    private final String userSlug;
    private final String gameSlug;

    public AchievementsPlace(String userSlug, String gameSlug) {
        super(Id.achievements);
        this.userSlug = userSlug;
        this.gameSlug = gameSlug;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }
}

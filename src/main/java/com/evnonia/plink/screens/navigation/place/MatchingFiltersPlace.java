/*
 * Place for matching_filters carrying one game slug, set at construction and never changed.
 */
package com.evnonia.plink.screens.navigation.place;

public class MatchingFiltersPlace extends Place {
    private final String gameSlug;

    public MatchingFiltersPlace(String gameSlug) {
        super(Id.matching_filters);
        this.gameSlug = gameSlug;
    }

    public String getGameSlug() {
        return gameSlug;
    }
}

/*
 * Place for the games list of the user named by ownerSlug. Its three flags start false, and its
 * optional list of game slugs starts null. Every setter returns GamesPlace, so options chain after
 * the constructor in any order.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class GamesPlace extends Place {
    private final String ownerSlug;
    private boolean selectionMode;
    private boolean selectCommonGames;
    private boolean includeOthers;
    private ArrayList<String> availableGameSlugs;

    public GamesPlace(@NonNull String ownerSlug) {
        super(Id.games);
        this.ownerSlug = ownerSlug;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getAvailableGameSlugs.
     */
    public GamesPlace setAvailableGameSlugs(ArrayList<String> availableGameSlugs) {
        this.availableGameSlugs = availableGameSlugs;
        return this;
    }

    /**
     * Null unless setAvailableGameSlugs was called with a non-null list.
     */
    @Nullable
    public ArrayList<String> getAvailableGameSlugs() {
        return availableGameSlugs;
    }

    public String getOwnerSlug() {
        return ownerSlug;
    }

    public GamesPlace setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isSelectCommonGames() {
        return selectCommonGames;
    }

    public GamesPlace setSelectCommonGames(boolean selectCommonGames) {
        this.selectCommonGames = selectCommonGames;
        return this;
    }

    public boolean isIncludeOthers() {
        return includeOthers;
    }

    public GamesPlace setIncludeOthers(boolean includeOthers) {
        this.includeOthers = includeOthers;
        return this;
    }
}

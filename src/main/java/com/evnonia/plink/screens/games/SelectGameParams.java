/*
 * Mutable options for SelectGameActivityContract: whether to open account attaching, whether to
 * include other games, and an optional list of game slugs. Setters return this for chaining, and
 * the defaults are false, false and null.
 */
package com.evnonia.plink.screens.games;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class SelectGameParams {
    private boolean showAttachPlatforms;
    private boolean includeOthers;
    private ArrayList<String> availableGameSlugs;

    public boolean isShowAttachPlatforms() {
        return showAttachPlatforms;
    }

    public SelectGameParams setShowAttachPlatforms(boolean showAttachPlatforms) {
        this.showAttachPlatforms = showAttachPlatforms;
        return this;
    }

    public boolean isIncludeOthers() {
        return includeOthers;
    }

    public SelectGameParams setIncludeOthers(boolean includeOthers) {
        this.includeOthers = includeOthers;
        return this;
    }

    @Nullable
    public ArrayList<String> getAvailableGameSlugs() {
        return availableGameSlugs;
    }

    /**
     * A null value stays null when SelectGameActivity puts it into the intent extra.
     */
    public SelectGameParams setAvailableGameSlugs(@Nullable ArrayList<String> availableGameSlugs) {
        this.availableGameSlugs = availableGameSlugs;
        return this;
    }
}

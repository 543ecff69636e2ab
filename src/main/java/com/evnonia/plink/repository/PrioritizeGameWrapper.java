/*
 * Pairs a game view model with its SlugGroup, a priority and whether a stats source exists for it.
 * PreloadedStats builds these through the package-private constructor, uses them as stats map keys
 * and ranks them by priority in getGames.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.Objects;

public class PrioritizeGameWrapper {

    private final SlugGroup group;

    private final UserGameVM game;
    private final int priority;
    private final boolean statsSupported;

    PrioritizeGameWrapper(SlugGroup group, UserGameVM game, int priority, boolean statsSupported) {
        this.group = group;
        this.game = game;
        this.priority = priority;
        this.statsSupported = statsSupported;
    }

    public boolean isStatsSupported() {
        return statsSupported;
    }

    public UserGameVM getGame() {
        return game;
    }

    public String getSlug() {
        return game.getSlug();
    }

    public int getPriority() {
        return priority;
    }

    public SlugGroup getGroup() {
        return group;
    }

    /**
     * Equality and hash use only the wrapped game, so wrappers for the same game with different
     * priority or group count as one map key; equals needs a non-null game.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrioritizeGameWrapper that = (PrioritizeGameWrapper) o;
        return game.equals(that.game);
    }

    @Override
    public int hashCode() {
        return Objects.hash(game);
    }
}

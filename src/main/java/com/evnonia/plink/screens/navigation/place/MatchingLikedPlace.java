/*
 * Place for matching_liked, keyed by a game slug, with an optional SimpleGameVM.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class MatchingLikedPlace extends Place {
    private final String gameSlug;
    @Nullable
    private SimpleGameVM game;

    public MatchingLikedPlace(String gameSlug) {
        super(Id.matching_liked);
        this.gameSlug = gameSlug;
    }

    /**
     * Changes only the game. gameSlug keeps its constructor value even if this game has a
     * different slug.
     */
    public MatchingLikedPlace setGame(@Nullable SimpleGameVM game) {
        this.game = game;
        return this;
    }

    /**
     * Takes the slug from game.getSlug(), so a null game throws NullPointerException.
     */
    public MatchingLikedPlace(@NonNull SimpleGameVM game) {
        super(Id.matching_liked);
        this.gameSlug = game.getSlug();
        this.game = game;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getGameSlug() {
        return gameSlug;
    }
}

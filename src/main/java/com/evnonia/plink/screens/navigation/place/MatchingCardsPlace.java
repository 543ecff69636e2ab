/*
 * Place for matching_cards, built from a UserGameVM or from a game slug alone. Both constructors
 * set the flow to "default". Soft2Navigator casts to this type and reads the slug, the game and
 * the flow.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.UserGameVM;

public class MatchingCardsPlace extends Place {
    @Nullable
    private final UserGameVM game;
    private final String gameSlug;

    public MatchingCardsPlace(@NonNull UserGameVM game) {
        super(Id.matching_cards);
        this.game = game;
        this.gameSlug = game.getSlug();
        setFlow("default");
    }

    /**
     * The slug-only form leaves game null, so getGame returns null for it.
     */
    public MatchingCardsPlace(@NonNull String gameSlug) {
        super(Id.matching_cards);
        this.gameSlug = gameSlug;
        this.game = null;
        setFlow("default");
    }

    public String getGameSlug() {
        return gameSlug;
    }

    @Nullable
    public UserGameVM getGame() {
        return game;
    }
}

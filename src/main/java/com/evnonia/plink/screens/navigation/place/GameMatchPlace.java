/*
 * Place for game_match carrying a match id, a user slug, a post slug and a SimpleGameVM, all final
 * and stored as given.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class GameMatchPlace extends Place {
    private final String matchId;
    private final String userSlug;
    private final String postSlug;
    private final SimpleGameVM game;

    /**
     * The argument order is matchId, userSlug, postSlug, game. The three Strings share a type, so
     * swapping them still compiles.
     */
    public GameMatchPlace(String matchId, String userSlug, String postSlug, SimpleGameVM game) {
        super(Id.game_match);
        this.matchId = matchId;
        this.userSlug = userSlug;
        this.postSlug = postSlug;
        this.game = game;
    }


    public String getPostSlug() {
        return postSlug;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getUserSlug() {
        return userSlug;
    }

    public String getMatchId() {
        return matchId;
    }
}

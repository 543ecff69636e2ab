/*
 * Place for game_stats holding a user slug, a game and a stats section that starts as
 * StataFragmentsFactory.Section.DEFAULT. The game is either passed in directly or taken from a
 * UserGameVM.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;

public class GameStatsPlace extends Place {
    private final String userSlug;
    private final SimpleGameVM game;
    private StataFragmentsFactory.Section section = StataFragmentsFactory.Section.DEFAULT;

    public GameStatsPlace(String userSlug, SimpleGameVM game) {
        super(Id.game_stats);
        this.userSlug = userSlug;
        this.game = game;
    }

    /**
     * Keeps only what vm.getGameRelatedIfExists() returns, not the UserGameVM itself. A null vm
     * throws NullPointerException here.
     */
    public GameStatsPlace(String userSlug, UserGameVM vm) {
        super(Id.game_stats);
        this.userSlug = userSlug;
        this.game = vm.getGameRelatedIfExists();
    }

    /**
     * Replaces the DEFAULT section and returns GameStatsPlace for chaining.
     */
    public GameStatsPlace setSection(StataFragmentsFactory.Section section) {
        this.section = section;
        return this;
    }


    public SimpleGameVM getGame() {
        return game;
    }

    public StataFragmentsFactory.Section getSection() {
        return section;
    }

    public String getUserSlug() {
        return userSlug;
    }
}

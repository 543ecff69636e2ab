/*
 * Feed item wrapping a list of Hub entries, stored and returned as the same reference without
 * copying.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.viewmodels.Hub;

import java.util.List;

public class PopularGamesItem implements AbsPostItem {

    private final List<Hub> games;

    public PopularGamesItem(List<Hub> games) {
        this.games = games;
    }

    public List<Hub> getGames() {
        return games;
    }
}

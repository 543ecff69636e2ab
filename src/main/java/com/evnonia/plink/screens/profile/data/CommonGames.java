/*
 * Immutable holder of a total count and a list of UserGameVM for the profile header. totalCount is
 * stored on its own and not derived from games, so the two are never checked against each other.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.List;

public class CommonGames {

    private final int totalCount;
    private final List<UserGameVM> games;

    public CommonGames(int totalCount, List<UserGameVM> games) {
        this.totalCount = totalCount;
        this.games = games;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserGameVM> getGames() {
        return games;
    }
}

/*
 * Analyzing-list item that carries a preview list of the user's games plus a separate total count.
 */
package com.evnonia.plink.screens.common;

import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.List;

public class GamesPreviewItem extends AnalyzingItem {
    private final List<UserGameVM> games;
    /**
     * Stored apart from the list, so it can be larger than games.size().
     */
    private final int totalCount;

    public GamesPreviewItem(int id, long stillTime, List<UserGameVM> games, int totalCount) {
        super(id, stillTime);
        this.games = games;
        this.totalCount = totalCount;
    }

    public List<UserGameVM> getGames() {
        return games;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

/*
 * Snapshot the presenter builds for each displayGames call, carrying the games, active filter,
 * closed statistics ids, display flags and per-platform counts. Only noCommonGames can change
 * after construction, through a chained setter. The list and set are stored as given, not copied.
 */
package com.evnonia.plink.screens.games;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.List;
import java.util.Set;

public class GamesState {

    private final List<UserGameVM> games;
    private final Filter filter;
    private final Set<String> closedStatistics;
    private final boolean showTrackingPermissionBlock;
    private final boolean mine;
    private final GamesCount inplatformGamesCount;
    private boolean noCommonGames;

    public GamesState(List<UserGameVM> games, Filter filter, Set<String> closedStatistics, boolean showTrackingPermissionBlock, boolean mine, GamesCount inplatformGamesCount) {
        this.games = games;
        this.filter = filter;
        this.closedStatistics = closedStatistics;
        this.showTrackingPermissionBlock = showTrackingPermissionBlock;
        this.mine = mine;
        this.inplatformGamesCount = inplatformGamesCount;
    }

    /**
     * A null platform gives the total counter; otherwise the counter for that platform comes from
     * GamesCount.
     */
    public GamesCount.Counter getInplatformGamesCount(@Nullable String platform) {
        return platform != null ? inplatformGamesCount.getByPlatform(platform) : inplatformGamesCount.getAll();
    }

    /**
     * Returns this, so it can be chained onto the constructor call.
     */
    public GamesState setNoCommonGames(boolean noCommonGames) {
        this.noCommonGames = noCommonGames;
        return this;
    }

    public boolean isNoCommonGames() {
        return noCommonGames;
    }

    public Filter getFilter() {
        return filter;
    }

    public List<UserGameVM> getGames() {
        return games;
    }

    public Set<String> getClosedStatistics() {
        return closedStatistics;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isShowTrackingPermissionBlock() {
        return showTrackingPermissionBlock;
    }
}

/*
 * Immutable holder of a UserGameVM list, a GamesCount and a count of games with matching disabled;
 * the constructor takes that count before the GamesCount.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserGames {
    private final List<UserGameVM> list;
    private final GamesCount count;
    private final int matchingDisabledCount;

    /**
     * Single shared empty value: an empty list and GamesCount(0, 0, empty map); getList hands the
     * same mutable ArrayList to every user of EMPTY.
     */
    public static final UserGames EMPTY = new UserGames(new ArrayList<>(0), 0, new GamesCount(0, 0, new HashMap<>(0)));

    public UserGames(List<UserGameVM> list, int matchingDisabledCount, GamesCount count) {
        this.list = list;
        this.count = count;
        this.matchingDisabledCount = matchingDisabledCount;
    }

    public GamesCount getCount() {
        return count;
    }

    public int getMatchingDisabledCount() {
        return matchingDisabledCount;
    }

    public List<UserGameVM> getList() {
        return list;
    }
}

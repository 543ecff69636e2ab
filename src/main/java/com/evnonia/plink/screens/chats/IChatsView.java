/*
 * Declares the callbacks a chats screen view implements: navigation to squad creation, its limits
 * or a squad, refreshing and searching indicators, the main list with recommendations and paging
 * state, search results or an empty-search state, a per-squad context menu and error display.
 */
package com.evnonia.plink.screens.chats;

import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

interface IChatsView extends IMvpView {

    int AUTO_EXPAND_RECOMMENDATIONS_SQUADS_COUNT = 2;

    void openSquadCreatingLimits();

    void openSquadCreation();

    void openSquad(String slug);

    void finishAndOpenSquad(String slug);

    void displayRefreshing(boolean refreshing);

    void displaySearching(boolean searching);

    void displaySearchResults(List<SimpleHubSquad> squads, boolean userSquadsHidden, List<SimpleSquad> userSquads);

    void displaySearchEmpty();

    /**
     * Receives the whole list state in one call: chats, the recommendations block, both paging
     * flags and an error to show alongside them.
     */
    void displayData(List<SimpleSquad> chatsList, Recommendations recommendations, boolean canLoadMore,
                     boolean moreLoading, Throwable error);

    void displayLoadMore(boolean canLoadMore, boolean moreLoading);

    void showContextMenu(SimpleSquad squad, boolean isAdmin, boolean isOwner, boolean pinned,
                         boolean muted);

    void showError(Throwable error);
}

package com.evnonia.plink.screens.hubs.one.chats;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IHubChatsView extends IMvpView {

    /**
     * noData is true only when the first page came back empty; hasGame tells whether the user
     * owns a game of the hub, so may create a chat there.
     */
    void displaySquads(List<HubSquad> squads, boolean noData, boolean hasGame, boolean isPremium);

    void setupMoreLoading(boolean displayMoreLoading, boolean refreshing, boolean hasNextPage);

    void displayError(Throwable error);

    void openChat(HubSquad hubSquad);

    void showJoinQuestion(HubSquad hubSquad);

    void notifySquadChanged(HubSquad hubSquad);

    void openSquadCreating(Hub hub, UserGameVM myGame);

    void offerPayPro();
}

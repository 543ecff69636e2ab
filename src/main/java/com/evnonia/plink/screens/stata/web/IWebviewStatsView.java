/*
 * Contract between the web stats presenter and its screen: showing teammates and errors,
 * confirming a shared match, and reloading the stats page.
 */
package com.evnonia.plink.screens.stata.web;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IWebviewStatsView extends IMvpView {
    void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates);

    void displayError(Throwable e);

    void showMatch2FeedShared();

    void reloadStats();
}

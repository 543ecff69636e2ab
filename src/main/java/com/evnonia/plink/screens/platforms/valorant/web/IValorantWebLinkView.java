/*
 * Contract for the web sign-in screen: the presenter asks it to load the authorization page, then
 * reports a failure, a success with a teammate count, or the hand-off with the linked account.
 */
package com.evnonia.plink.screens.platforms.valorant.web;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IValorantWebLinkView extends ILoadingView, IMvpView {

    void loadUrl(String authHost, String url);

    void closeCauseError(Throwable error);

    void goToAccountConnected(Account linkedAccount);

    void closeAsSuccess(Account account, int noTeammates);
}

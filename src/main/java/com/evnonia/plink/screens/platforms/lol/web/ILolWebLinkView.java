/*
 * Callbacks the LOL web-link presenter drives: load the sign-in page, close on error, close once
 * the account is linked, and move on to the connected step.
 */
package com.evnonia.plink.screens.platforms.lol.web;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface ILolWebLinkView extends ILoadingView, IMvpView {
    void loadUrl(String title, String url);
    void closeCauseError(Throwable throwable);
    void closeAsSuccess(Account account, int neededUsersCount);
    void goToAccountConnected(Account account);
}

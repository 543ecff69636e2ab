/*
 * Callbacks the presenter uses to drive the account-details screen: rendering accounts and the
 * header, starting or repeating a link, YouTube authorization, the relink and usage-permission
 * prompts, and errors, plus loading state from ILoadingView.
 */
package com.evnonia.plink.screens.accounts.details;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.util.List;

public interface IAccountDetailsView extends IMvpView, ILoadingView {

    void displayAccounts(List<Account> accounts);

    void showError(Throwable throwable);

    void handleAccountRemoving();

    void showRequireRelinkingMessage();

    /**
     * A null account means a new link; a non-null one means relinking that account.
     */
    void addAccount(GameSystem system, @Nullable Account account);

    void configHeader(GameSystem system);

    void showYoutubeAuthScreen(UserRecoverableAuthException throwable);

    void showUsagePemission();
}

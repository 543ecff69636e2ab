/*
 * Contract the accounts presenter drives: full data pushes, error reports and the refresh spinner
 * state. AccountsFragment implements it.
 */
package com.evnonia.plink.screens.accounts;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IAccountsView extends IMvpView {

    void displayData(List<Account> accounts, List<GameSystem> availableSystems, List<String> requiredRelinkingSystems);

    void displayError(Throwable err);

    void displayRefreshing(boolean isRefreshing);
}

/*
 * Operations a presenter uses to drive the contacts screen: showing the user list and refresh
 * state, switching placeholders, and reporting errors. It also opens the referral, call and
 * paywall flows.
 */
package com.evnonia.plink.screens.contacts;

import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

interface IContactsView extends IMvpView {

    void displayData(List<User> data, boolean checkHasFriends);

    void displayRefreshing(boolean refreshing);

    void displayPlaceholderError();

    void displayPlaceholderEmpty();

    void displayPlaceholderLoading();

    void hidePlaceholder();

    void notifyDataChanged(boolean onlineStateOnly);

    void showError(Throwable error);

    void openReferralProgram(String refercode);

    void callSquad(String id);

    void showLimitsPaywall();
}

/*
 * Callbacks the presenter drives the list screen with: the current users, the refresh spinner,
 * error reports and one of three placeholder states or none.
 */
package com.evnonia.plink.screens.users;

import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IUsersView extends IMvpView {

    void showUserList(List<User> userList);

    void displayRefreshing(boolean refreshing);

    void showError(Throwable error);

    void hidePlaceholder();

    void displayPlaceholderLoading();

    void displayPlaceholderEmpty();

    void displayPlaceholderError();
}

/*
 * Contract for the trending-users screen: besides the loading calls it inherits, it receives the
 * user list to show and any load error.
 */
package com.evnonia.plink.screens.bloggers.trending;

import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface ITrendingUsersView extends IMvpView, ILoadingView {
    void showError(Throwable cause);
    void displayTrendingUsers(List<TrendingUser> trendingUsers);
}

/*
 * Feed item with the same trending-user list and daily flag as TrendingUsers, fixed at
 * construction, but usable wherever an AbsPostItem is expected.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.TrendingUser;

import java.util.List;

public class TrendingUsersItem implements AbsPostItem {

    private final List<TrendingUser> users;
    private final boolean daily;

    public TrendingUsersItem(boolean daily, List<TrendingUser> users) {
        this.daily = daily;
        this.users = users;
    }

    public List<TrendingUser> getUsers() {
        return users;
    }

    public boolean isDaily() {
        return daily;
    }
}

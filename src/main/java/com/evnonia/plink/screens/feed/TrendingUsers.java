/*
 * Plain holder pairing a list of trending users with a daily flag, both fixed at construction and
 * returned unchanged.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.TrendingUser;

import java.util.List;

public class TrendingUsers {

    private final boolean daily;
    private final List<TrendingUser> users;

    public TrendingUsers(boolean daily, List<TrendingUser> users) {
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

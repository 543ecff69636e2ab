/*
 * Holds the three lists the settings screen shows: excluded games, excluded users and post types.
 * Each setter stores the given list as is and returns this, so calls can be chained; a list that
 * was never set stays null.
 */
package com.evnonia.plink.screens.feed.settings;

import java.util.List;

public class FeedSettings {
    private List<ExcludedGame> excludedGames;
    private List<ExcludedUser> excludedUsers;
    private List<PostType> postTypes;

    public FeedSettings setExcludedGames(final List<ExcludedGame> excludedGames) {
        this.excludedGames = excludedGames;
        return this;
    }

    public FeedSettings setExcludedUsers(final List<ExcludedUser> excludedUsers) {
        this.excludedUsers = excludedUsers;
        return this;
    }

    public FeedSettings setPostTypes(final List<PostType> postTypes) {
        this.postTypes = postTypes;
        return this;
    }

    public List<ExcludedGame> getExcludedGames() {
        return excludedGames;
    }

    public List<ExcludedUser> getExcludedUsers() {
        return excludedUsers;
    }

    public List<PostType> getPostTypes() {
        return postTypes;
    }
}

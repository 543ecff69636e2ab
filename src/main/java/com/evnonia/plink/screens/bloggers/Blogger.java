/*
 * Immutable record of one blogger in the bloggers list: profile slug, name, avatar and background
 * image sources, a follower count kept as text, an optional game and platform ids. The presenter
 * sorts these by game and the adapter renders them.
 */
package com.evnonia.plink.screens.bloggers;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class Blogger {
    private final String background;
    private final String slug;
    private final String username;
    private final String avatar;
    private final String followers;
    /**
     * Platform ids; may be null, and the adapter drops the id "cry" before showing icons.
     */
    private final String[] platforms;
    private final SimpleGameVM game;

    public Blogger(String slug, String username, String avatar, String background, String followersS, SimpleGameVM game, String[] platforms) {
        this.slug = slug;
        this.username = username;
        this.avatar = avatar;
        this.background = background;
        this.followers = followersS;
        this.game = game;
        this.platforms = platforms;
    }


    public String getBackground() {
        return background;
    }

    public String getSlug() {
        return slug;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFollowers() {
        return followers;
    }
}

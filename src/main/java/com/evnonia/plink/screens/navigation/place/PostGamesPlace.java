/*
 * Place for post_games holding a SimpleUser owner and a post slug, both final. The constructor
 * takes the owner first.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.repository.db.SimpleUser;

public class PostGamesPlace extends Place {
    private final String postSlug;
    private final SimpleUser owner;

    public PostGamesPlace(SimpleUser owner, String postSlug) {
        super(Id.post_games);
        this.owner = owner;
        this.postSlug = postSlug;
    }

    public String getPostSlug() {
        return postSlug;
    }

    public SimpleUser getOwner() {
        return owner;
    }
}

/*
 * Place for likes carrying the slug of one post, required non-null and fixed.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;

public class LikesPlace extends Place {
    private final String postSlug;

    public LikesPlace(@NonNull String postSlug) {
        super(Id.likes);
        this.postSlug = postSlug;
    }

    public String getPostSlug() {
        return postSlug;
    }

}

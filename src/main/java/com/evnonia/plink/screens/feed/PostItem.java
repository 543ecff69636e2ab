/*
 * Wraps a single post view model so the feed list can carry it as a post row.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.viewmodels.PostVM;

/**
 * Feed item holding one post.
 */
public class PostItem implements AbsPostItem {

    private final PostVM post;

    public PostItem(PostVM post) {
        this.post = post;
    }

    public PostVM getPost() {
        return post;
    }
}

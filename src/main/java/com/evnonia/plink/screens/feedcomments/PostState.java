/*
 * Holds the loading state of one post, keyed by a slug that is fixed at construction, for the
 * screen's displayPost call. The post, loading flag and error stay mutable and may be set in any
 * combination.
 */
package com.evnonia.plink.screens.feedcomments;

import com.evnonia.plink.content.viewmodels.PostVM;

public class PostState {
    private final String slug;
    private PostVM post;
    private boolean loading;
    private Throwable error;

    public Throwable getError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPost(PostVM post) {
        this.post = post;
    }

    /**
     * The slug is assigned only here; the post starts null until setPost is called.
     */
    public PostState(String postSlug) {
        this.slug = postSlug;
    }

    public PostVM getPost() {
        return post;
    }

    public String getSlug() {
        return slug;
    }
}

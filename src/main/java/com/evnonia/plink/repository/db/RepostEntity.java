/*
 * Wraps a single reposted PostEntity, set through a chaining setter.
 */
package com.evnonia.plink.repository.db;

public class RepostEntity {
    private PostEntity post;

    public RepostEntity setPost(PostEntity post) {
        this.post = post;
        return this;
    }

    public PostEntity getPost() {
        return post;
    }
}

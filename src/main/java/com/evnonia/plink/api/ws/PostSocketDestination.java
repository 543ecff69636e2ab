/*
 * Destination for a post's socket, with the URL post/{slug}/ and the slug kept for callers.
 */
package com.evnonia.plink.api.ws;

public class PostSocketDestination extends SocketDestination {

    private final String postSlug;

    protected PostSocketDestination(String postSlug) {
        super("post/" + postSlug + "/");
        this.postSlug = postSlug;
    }

    public String getPostSlug() {
        return postSlug;
    }
}

/*
 * Identifies a socket by its relative URL and provides factories for the default chat, squad, post
 * and clip destinations.
 */
package com.evnonia.plink.api.ws;

import java.util.Objects;

public class SocketDestination {

    private final String url;

    protected SocketDestination(String url) {
        this.url = url;
    }

    public static SocketDestination ofDefault() {
        return new SocketDestination("chat/");
    }

    public static SocketDestination ofSquad(String squadSlug) {
        return ofSquad(squadSlug, false);
    }

    public static SocketDestination ofSquad(String squadSlug, boolean forceNew) {
        return new SquadSocketDestination(squadSlug, forceNew);
    }

    public static SocketDestination ofPost(String postSlug) {
        return new PostSocketDestination(postSlug);
    }

    public static SocketDestination ofClip(String clipSlug) {
        return new ClipSocketDestination(clipSlug);
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the same concrete class as well as the same URL, so a post destination
        // and a clip destination with one slug share a URL but are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        SocketDestination that = (SocketDestination) o;
        return Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the URL alone, which stays consistent with equals because equal objects always
        // share a URL.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SD[url='" + url + "]";
    }
}

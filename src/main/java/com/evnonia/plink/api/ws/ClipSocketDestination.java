/*
 * Destination for a clip's socket; it uses the same post/{slug}/ URL form that post destinations
 * use.
 */
package com.evnonia.plink.api.ws;

public class ClipSocketDestination extends SocketDestination {

    private final String clipSlug;

    protected ClipSocketDestination(String clipSlug) {
        super("post/" + clipSlug + "/");
        this.clipSlug = clipSlug;
    }

    public String getClipSlug() {
        return clipSlug;
    }
}

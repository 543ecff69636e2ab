/*
 * Socket message typed USER_HAS_CONNECTED_TO_SQUAD naming the user by slug, fixed at construction.
 */
package com.evnonia.plink.content.socket;

public class SocketSquadConnect extends AbsSocketMessage {
    private final String userSlug;

    public SocketSquadConnect(String userSlug) {
        super(SocketMessageType.USER_HAS_CONNECTED_TO_SQUAD);
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }
}

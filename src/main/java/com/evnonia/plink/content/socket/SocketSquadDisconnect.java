/*
 * Counterpart of SocketSquadConnect, typed USER_HAS_DISCONNECTED_FROM_SQUAD, carrying a user slug
 * fixed at construction.
 */
package com.evnonia.plink.content.socket;

public class SocketSquadDisconnect extends AbsSocketMessage {
    private final String userSlug;

    public SocketSquadDisconnect(String userSlug) {
        super(SocketMessageType.USER_HAS_DISCONNECTED_FROM_SQUAD);
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }
}

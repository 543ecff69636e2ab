/*
 * Socket message typed TYPING that ties a typing flag to one user slug and one squad slug.
 */
package com.evnonia.plink.content.socket;

public class SocketTyping extends AbsSocketMessage {
    private final String userSlug;
    private final String squadSlug;
    private final boolean typing;

    /**
     * isTyping returns the flag exactly as passed; both slugs are stored unchanged.
     */
    public SocketTyping(String userSlug, String squadSlug, boolean typing) {
        super(SocketMessageType.TYPING);
        this.userSlug = userSlug;
        this.squadSlug = squadSlug;
        this.typing = typing;
    }

    public String getUserSlug() {
        return userSlug;
    }

    public boolean isTyping() {
        return typing;
    }

    public String getSquadSlug() {
        return squadSlug;
    }
}

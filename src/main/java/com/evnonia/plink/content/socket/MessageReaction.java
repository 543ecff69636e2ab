/*
 * Immutable socket message typed UPDATE_MESSAGE_REACTIONS that reports, for the message named by
 * messageSlug, the reaction likeSlug and its count.
 */
package com.evnonia.plink.content.socket;

public class MessageReaction extends AbsSocketMessage {
    private final String messageSlug;
    private final String likeSlug;
    private final int count;

    /**
     * count is the caller's value, stored unchanged rather than computed here.
     */
    public MessageReaction(String messageSlug, String likeSlug, int count) {
        super(SocketMessageType.UPDATE_MESSAGE_REACTIONS);
        this.messageSlug = messageSlug;
        this.likeSlug = likeSlug;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getLikeSlug() {
        return likeSlug;
    }

    public String getMessageSlug() {
        return messageSlug;
    }
}

/*
 * Immutable count of one reaction on one message. The constructor takes the message slug before
 * the reaction slug, the reverse of the field declarations.
 */
package com.evnonia.plink.content;

public class MessageReactionCount {
    private final String reactionSlug;
    private final String messageSlug;
    private final int count;

    public MessageReactionCount(String messageSlug, String reactionSlug, int count) {
        this.messageSlug = messageSlug;
        this.reactionSlug = reactionSlug;
        this.count = count;
    }

    public String getMessageSlug() {
        return messageSlug;
    }

    public int getCount() {
        return count;
    }

    public String getReactionSlug() {
        return reactionSlug;
    }
}

/*
 * Socket message carrying only a comment slug, set once in the constructor and read through
 * getSlug.
 */
package com.evnonia.plink.content.socket;

public class SocketDeleteCommentMessage extends AbsSocketMessage {
    private final String slug;

    public SocketDeleteCommentMessage(String slug) {
        super(SocketMessageType.UPDATE_COMMENT);
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}

/*
 * Final, immutable socket message typed NEW_MESSAGE wrapping one MessageDto; the reference is
 * stored as given, not copied.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.MessageDto;

public final class SocketNewMessage extends AbsSocketMessage {
    private final MessageDto message;

    public SocketNewMessage(MessageDto message) {
        super(SocketMessageType.NEW_MESSAGE);
        this.message = message;
    }

    public MessageDto getMessage() {
        return message;
    }
}

/*
 * Pairs a parsed socket message with the destination it came from, plus a mutable consumed flag.
 * SocketsApi hands the same instance to every subscriber and to its replay buffer, so calling
 * consume() once hides the event from all later replays.
 */
package com.evnonia.plink.api.ws;

import com.evnonia.plink.content.socket.AbsSocketMessage;

public final class SocketMessageEvent {

    private boolean consumed;
    private final SocketDestination destination;
    private final AbsSocketMessage message;

    public SocketMessageEvent(SocketDestination destination, AbsSocketMessage message) {
        this.destination = destination;
        this.message = message;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public SocketDestination getDestination() {
        return destination;
    }

    public AbsSocketMessage getMessage() {
        return message;
    }
}

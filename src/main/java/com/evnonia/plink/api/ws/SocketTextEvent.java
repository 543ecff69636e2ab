/*
 * Raw text received on a socket together with its destination; SocketsApi parses this text into a
 * SocketMessageEvent.
 */
package com.evnonia.plink.api.ws;

public class SocketTextEvent {

    private final SocketDestination destination;
    private final String text;

    public SocketTextEvent(SocketDestination destination, String text) {
        this.destination = destination;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public SocketDestination getDestination() {
        return destination;
    }
}

/*
 * Immutable notice that the socket for a destination became connected or disconnected, of the kind
 * streamed by ISocketsManager.observeConnection.
 */
package com.evnonia.plink.api.ws;

public class SocketConnectionEvent {

    private final SocketDestination destination;
    private final boolean connected;

    public SocketConnectionEvent(SocketDestination destination, boolean connected) {
        this.destination = destination;
        this.connected = connected;
    }

    public SocketDestination getDestination() {
        return destination;
    }

    public boolean isConnected() {
        return connected;
    }
}

package com.evnonia.plink.webrtc.livekit;

/**
 * The signaling WebSocket was closed while the call still needed it, with the close code and
 * reason the other side gave.
 */
public class UnexpectedClosingException extends Exception {
    public UnexpectedClosingException(int code, String reason) {
        super("Signaling closed unexpectedly: " + code + " " + reason);
    }
}

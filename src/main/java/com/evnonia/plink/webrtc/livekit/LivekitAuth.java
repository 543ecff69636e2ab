package com.evnonia.plink.webrtc.livekit;

/**
 * Where and with which token to join a LiveKit room. The server may send a fresh token during the
 * call, which the next reconnect uses.
 */
public class LivekitAuth {
    private final String url;
    /**
     * Written on the signaling thread and read on the main thread.
     */
    private volatile String token;

    public LivekitAuth(String url, String token) {
        this.url = url;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

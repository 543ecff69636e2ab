/*
 * Callbacks from LivekitSignaling for socket open, each decoded server message, and failure or
 * unexpected close.
 */
package com.evnonia.plink.webrtc.livekit;

import livekit.LivekitRtc;

public interface SignalingListener {
    void onSignalingConnected();
    void onSignalingMessage(LivekitRtc.SignalResponse signalResponse);
    void onSignalingConnectingFailed(Throwable t);
}

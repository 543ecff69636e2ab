/*
 * Mirrors PeerConnection.Observer's callbacks with a leading SignalTarget argument, so one
 * implementation can handle events from more than one peer connection and know which one raised
 * each event. Every method has an empty default body, so an implementer overrides only the events
 * it cares about and ignores the rest.
 */
package com.evnonia.plink.webrtc.livekit;

import livekit.LivekitRtc;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public interface TargetedPeerConnectionObserver {
    default void onSignalingChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.SignalingState signalingState) {}
    default void onIceConnectionChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.IceConnectionState iceConnectionState) {}
    default void onStandardizedIceConnectionChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.IceConnectionState newState) {}
    default void onConnectionChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.PeerConnectionState newState) {}
    /**
     * The boolean is the ICE receiving flag, passed through unchanged.
     */
    default void onIceConnectionReceivingChange(LivekitRtc.SignalTarget signalTarget, boolean b) {}
    default void onIceGatheringChange(LivekitRtc.SignalTarget signalTarget, PeerConnection.IceGatheringState iceGatheringState) {}
    default void onIceCandidate(LivekitRtc.SignalTarget signalTarget, IceCandidate iceCandidate) {}
    /**
     * The array holds the candidates removed in this one event.
     */
    default void onIceCandidatesRemoved(LivekitRtc.SignalTarget signalTarget, IceCandidate[] iceCandidates) {}
    default void onSelectedCandidatePairChanged(LivekitRtc.SignalTarget signalTarget, CandidatePairChangeEvent event) {}
    default void onAddStream(LivekitRtc.SignalTarget signalTarget, MediaStream mediaStream) {}
    default void onRemoveStream(LivekitRtc.SignalTarget signalTarget, MediaStream mediaStream) {}
    default void onDataChannel(LivekitRtc.SignalTarget signalTarget, DataChannel dataChannel) {}
    /**
     * No event data is passed; the target identifies which connection needs a new offer/answer
     * exchange.
     */
    default void onRenegotiationNeeded(LivekitRtc.SignalTarget signalTarget) {}
    default void onAddTrack(LivekitRtc.SignalTarget signalTarget, RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {}
    default void onTrack(LivekitRtc.SignalTarget signalTarget, RtpTransceiver transceiver) {}
    /**
     * Takes the receiver whose track was removed.
     */
    default void onRemoveTrack(LivekitRtc.SignalTarget signalTarget, RtpReceiver receiver){}
}

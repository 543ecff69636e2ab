/*
 * Adapts a WebRTC PeerConnection.Observer to a TargetedPeerConnectionObserver by adding the
 * SignalTarget given at construction to each callback it overrides. This lets one handler serve
 * several peer connections and tell their events apart. Each overridden method passes its
 * arguments on unchanged, with the target in front, on whatever thread WebRTC calls it.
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

public class ProxyPeerConnectionObserver implements PeerConnection.Observer {

    /**
     * Fixed for the instance's lifetime; it tells the proxy which peer connection produced each
     * forwarded event.
     */
    private final LivekitRtc.SignalTarget target;
    /**
     * Receives the forwarded events. All of its methods have empty defaults, so events it does not
     * override are dropped there.
     */
    private final TargetedPeerConnectionObserver proxy;

    public ProxyPeerConnectionObserver(LivekitRtc.SignalTarget target, TargetedPeerConnectionObserver proxy) {
        this.target = target;
        this.proxy = proxy;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        proxy.onSignalingChange(target, signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        proxy.onIceConnectionChange(target, iceConnectionState);
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        proxy.onStandardizedIceConnectionChange(target, newState);
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        proxy.onConnectionChange(target, newState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        proxy.onIceConnectionReceivingChange(target, b);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        proxy.onIceGatheringChange(target, iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        proxy.onIceCandidate(target, iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        proxy.onIceCandidatesRemoved(target, iceCandidates);
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        proxy.onSelectedCandidatePairChanged(target, event);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        proxy.onAddStream(target, mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        proxy.onRemoveStream(target, mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        proxy.onDataChannel(target, dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        // This event carries no data of its own, so the target alone tells the handler which
        // connection needs renegotiating.
        proxy.onRenegotiationNeeded(target);
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // Both the receiver and its stream array are passed through as given.
        proxy.onAddTrack(target, rtpReceiver, mediaStreams);
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        proxy.onTrack(target, transceiver);
    }
}

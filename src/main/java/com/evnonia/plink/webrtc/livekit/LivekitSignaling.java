/*
 * Keeps one binary WebSocket open to a LiveKit-style signaling endpoint and relays traffic in both
 * directions. connect() builds the /rtc URL from the token and client info, send() serializes
 * SignalRequest protos, and OkHttp's callbacks decode SignalResponse frames and pass open, message
 * and failure events to the registered SignalingListeners. The connected flag is set on open and
 * cleared on close, failure or release. After release(), close and failure callbacks no longer
 * reach listeners, so a deliberate shutdown is not reported as a failure. connect() has to run
 * before send() or release(), because both use the socket it creates.
 */
package com.evnonia.plink.webrtc.livekit;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.LivekitModels;
import livekit.LivekitRtc;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class LivekitSignaling extends WebSocketListener {

    /**
     * Sent as the protocol query parameter on every connect.
     */
    private static final int PROTOCOL = 8;

    private final String wsUrl;
    private final String token;
    private final LivekitModels.ClientInfo clientInfo;

    /**
     * OkHttp pings every 10 seconds and fails the socket if no pong comes back, so a dead link
     * ends in onFailure instead of hanging.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .build();
    /**
     * Assigned by connect(); send() and release() act on the socket it last created.
     */
    private WebSocket webSocket;
    /**
     * Guarded by synchronizing on the list itself; notifyListeners iterates over a copy.
     */
    private final List<SignalingListener> listeners = new ArrayList<>();
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Once set to true it is never cleared, which marks this instance as shut down for good.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    public LivekitSignaling(String wsUrl, String token, LivekitModels.ClientInfo clientInfo) {
        this.wsUrl = wsUrl;
        this.token = token;
        this.clientInfo = clientInfo;
    }

    /**
     * The socket opens asynchronously; success arrives later through onOpen. Example: with
     * autoSubscribe true, the URL ends in &auto_subscribe=1&protocol= followed by PROTOCOL.
     */
    public void connect(boolean autoSubscribe) {
        Request request = new Request.Builder()
                .url(new StringBuilder()
                        .append(wsUrl)
                        .append("/rtc")
                        .append("?access_token=").append(token)
                        .append("&sdk=").append(clientInfo.getSdk().getNumber())
                        .append("&os=").append(clientInfo.getOs())
                        .append("&auto_subscribe=").append(autoSubscribe ? 1 : 0)
                        .append("&protocol=").append(PROTOCOL)
                        .toString()
                )
                .build();
        webSocket = client.newWebSocket(request, this);
    }

    public void send(LivekitRtc.SignalRequest signalRequest) {
        // Each request goes out as exactly one binary frame holding the encoded protobuf.
        byte[] data = signalRequest.toByteArray();
        webSocket.send(ByteString.of(data));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        connected.set(true);
        notifyListeners(SignalingListener::onSignalingConnected);
    }

    /**
     * Only binary frames reach this overload; text frames go to WebSocketListener's String
     * overload, which is not overridden here and does nothing.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        byte[] bytesArray = bytes.toByteArray();
        try {
            LivekitRtc.SignalResponse response = LivekitRtc.SignalResponse.newBuilder()
                    .mergeFrom(bytesArray)
                    .build();
            notifyListeners(l -> l.onSignalingMessage(response));
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // A close that follows release() is expected, so listeners are not notified.
        if (released.get())
            return;
        connected.set(false);
        // Every close that is not caused by release() is reported as a failure, with the code and
        // reason wrapped in UnexpectedClosingException, even when the server closes normally.
        notifyListeners(l -> l.onSignalingConnectingFailed(new UnexpectedClosingException(code, reason)));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (released.get())
            return;
        connected.set(false);
        notifyListeners(l -> l.onSignalingConnectingFailed(t));
    }

    /**
     * The list is copied under the lock and the listeners are invoked outside it. A listener can
     * therefore register or unregister during a callback without a ConcurrentModificationException
     * and without holding the lock.
     */
    private void notifyListeners(ListenerAction action) {
        List<SignalingListener> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new ArrayList<>(listeners);
        }

        for (SignalingListener listener : listenersCopy)
            action.call(listener);
    }

    public boolean isConnected() {
        return connected.get();
    }

    public void release() {
        // compareAndSet lets only the first call close the socket; later calls do nothing. 1000 is
        // the WebSocket normal-closure code.
        if (released.compareAndSet(false, true)) {
            connected.set(false);
            try {
                webSocket.close(1000, null);
            } catch (Throwable ignore) {
            }
        }
    }

    public void registerListener(SignalingListener signalingListener) {
        synchronized (listeners) {
            listeners.add(signalingListener);
        }
    }

    public void unregisterListener(SignalingListener signalingListener) {
        synchronized (listeners) {
            listeners.remove(signalingListener);
        }
    }

    /**
     * Lets notifyListeners accept a method reference or a lambda that it applies to each listener.
     */
    private interface ListenerAction {
        void call(SignalingListener l);
    }
}

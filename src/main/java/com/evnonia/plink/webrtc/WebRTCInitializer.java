/*
 * Runs PeerConnectionFactory's global initialization once per process, with the internal tracer
 * enabled; if it throws, the flag stays set and a later call tries again.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;

import org.webrtc.PeerConnectionFactory;

public final class WebRTCInitializer {

    private volatile static boolean needInitialize = true;

    private WebRTCInitializer() {
    }

    public static void initializeIfNeed(Context context) {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and the second
        // check stops two racing threads from both initializing.
        if (needInitialize) {
            synchronized (WebRTCInitializer.class) {
                if (needInitialize) {
                    PeerConnectionFactory.initialize(PeerConnectionFactory
                            .InitializationOptions
                            .builder(context)
                            .setEnableInternalTracer(true)
                            .createInitializationOptions());
                    needInitialize = false;
                }
            }
        }
    }
}

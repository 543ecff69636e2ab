/*
 * Registers and unregisters Callback listeners and exposes waitNetwork to begin waiting.
 */
package com.evnonia.plink.webrtc;

public interface INetworkFoundSignal {
    interface Callback {
        void onNetworkFound();
    }

    void register(Callback listener);

    void unregister(Callback listener);

    void waitNetwork();
}

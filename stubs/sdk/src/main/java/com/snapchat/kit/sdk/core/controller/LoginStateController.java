// Stand-in for Snap Kit's LoginStateController, written for this app (Snap Kit is not served by
// any registry here). It keeps the screens' listeners and tells them, on the main thread, how a
// login ended; in this stand-in it always ends failed.
package com.snapchat.kit.sdk.core.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners how Snapchat login ends.
 */
public class LoginStateController {
    private final List<OnLoginStateChangedListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        this.listeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Tells the listeners present when it runs that the login failed.
     */
    public void notifyLoginFailed() {
        this.handler.post(() -> {
            for (OnLoginStateChangedListener listener : new ArrayList<>(this.listeners)) {
                listener.onLoginFailed();
            }
        });
    }

    /**
     * What a screen does when a Snapchat login succeeds, fails or is dropped.
     */
    public interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }
}

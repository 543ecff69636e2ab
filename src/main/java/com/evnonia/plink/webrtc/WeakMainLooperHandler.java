/*
 * Dispatches messages on the main thread to a target held only weakly, so pending messages do not
 * keep it alive.
 */
package com.evnonia.plink.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMainLooperHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakMainLooperHandler(T t) {
        super(Looper.getMainLooper());
        reference = new WeakReference<T>(t);
    }

    @Override
    public final void handleMessage(Message msg) {
        T t = reference.get();
        if( t != null ) {
            handleMessage(t, msg);
        }
    }

    public void clear() {
        reference.clear();
    }

    public void handleMessage(T t, Message msg) {
    }
}

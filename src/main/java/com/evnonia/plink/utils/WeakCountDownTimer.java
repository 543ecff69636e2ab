/*
 * A CountDownTimer that holds its target weakly and passes it to the protected two-argument
 * callbacks only while it is still reachable, so a running timer does not keep its target alive.
 */
package com.evnonia.plink.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class WeakCountDownTimer<T> extends CountDownTimer {
    private final WeakReference<T> reference;

    public WeakCountDownTimer(T object, long millisInFuture, long intervalMillis) {
        super(millisInFuture, intervalMillis);
        this.reference = new WeakReference<>(object);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        T object = reference.get();
        if (object != null) {
            this.onTick(object, millisUntilFinished);
        }
    }

    /**
     * Clears the target first, so no callback reaches it, then cancels.
     */
    public void release() {
        this.reference.clear();
        this.cancel();
    }

    @Override
    public final void onFinish() {
        T object = reference.get();
        if (object != null) {
            this.onFinish(object);
        }
    }

    /**
     * Subclasses override these instead of the final single-argument callbacks.
     */
    protected void onTick(T object, long millisUntilFinished){}
    protected void onFinish(T object) {}
}

/*
 * Passes layout callbacks on to a listener it holds only weakly, so registering it with a
 * ViewTreeObserver does not keep the real listener alive.
 */
package com.evnonia.plink.wigets;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The caller must keep its own strong reference to the listener. Once the listener is
     * collected, callbacks stop without any error.
     */
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference;

    public WeakOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.reference = new WeakReference<>(listener);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = reference.get();
        if (listener != null) {
            listener.onGlobalLayout();
        }
    }
}

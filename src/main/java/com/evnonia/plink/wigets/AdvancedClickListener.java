package com.evnonia.plink.wigets;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single click from a double click. A second click within the double-tap timeout is
 * reported once as a double click; a lone click is reported as single once that timeout has
 * passed without a second one.
 */
public abstract class AdvancedClickListener implements View.OnClickListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingleClick;

    @Override
    public void onClick(View v) {
        if (pendingSingleClick != null) {
            handler.removeCallbacks(pendingSingleClick);
            pendingSingleClick = null;
            onClick(v, true);
            return;
        }
        pendingSingleClick = () -> {
            pendingSingleClick = null;
            onClick(v, false);
        };
        handler.postDelayed(pendingSingleClick, ViewConfiguration.getDoubleTapTimeout());
    }

    protected abstract void onClick(View v, boolean isDoubleClick);
}

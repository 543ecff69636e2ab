/*
 * Turns text edits into start and stop typing events: the first edit calls onStartTyping, each
 * later edit pushes the 3-second stop callback further out, and onStopTyping runs once 3 s pass
 * without edits or when forceStopTyping is called.
 */
package com.evnonia.plink.utils;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public abstract class TypingTextWatcher implements TextWatcher {
    /**
     * Handler() binds to the looper of the constructing thread, so the watcher must be created on
     * a thread that has one.
     */
    private final Handler handler = new Handler();
    private boolean isTyping = false;

    private final Runnable stopTyping = () -> {
        onStopTyping();
        isTyping = false;
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isTyping) {
            handler.removeCallbacks(stopTyping);
        } else {
            onStartTyping();
        }

        handler.postDelayed(stopTyping, 3000);
        isTyping = true;
    }

    public void forceStopTyping() {
        // The pending callback is cancelled first so onStopTyping cannot run a second time.
        handler.removeCallbacks(stopTyping);
        if (isTyping) {
            stopTyping.run();
        }
    }

    public abstract void onStartTyping();

    public abstract void onStopTyping();
}

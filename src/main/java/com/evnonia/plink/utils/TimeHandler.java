/*
 * Drives a once-per-second tick that reports whole seconds elapsed since a start time to a weakly
 * held listener. startCallTimer stores the start and posts the first tick at once; each handled
 * tick schedules the next 1000 ms later, then calls updateTimer. Elapsed time is wall-clock epoch
 * seconds minus startTime, so startTime must be in epoch seconds.
 */
package com.evnonia.plink.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimeHandler extends Handler {
    static final int TIME = 1;
    private long startTime;
    final WeakReference<TimerListener> reference;

    public TimeHandler(TimerListener timerListener) {
        reference = new WeakReference<>(timerListener);
    }

    public void startCallTimer(long milliseconds) {
        this.startTime = milliseconds;
        removeMessages(TIME);
        sendEmptyMessage(TIME);
    }

    public void stopMessages() {
        removeMessages(TIME);
    }

    public void release() {
        removeMessages(TIME);
        reference.clear();
    }

    public interface TimerListener {
        void updateTimer(long time);
    }

    @Override
    public void handleMessage(Message msg) {
        TimerListener listener = reference.get();

        // Once the listener is collected or released, no further tick is posted, so the loop ends
        // by itself.
        if (listener != null && msg.what == TIME) {
            sendEmptyMessageDelayed(TIME, 1000);
            // Clamped at zero, so a start time ahead of the clock reports 0.
            listener.updateTimer(Math.max(0, currentTime() - startTime));
        }
    }

    private long currentTime() {
        return System.currentTimeMillis() / 1000;
    }
}

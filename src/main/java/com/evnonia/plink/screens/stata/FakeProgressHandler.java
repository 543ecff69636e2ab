/*
 * Simulates a progress value on the main thread: start resets it to zero, and each handled message
 * adds a random 0 to 2, pushes the new value to every registered receiver and posts the next
 * message, until the value reaches 90 or more. stop cancels pending steps; release also drops all
 * receivers.
 */
package com.evnonia.plink.screens.stata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class FakeProgressHandler extends Handler {

    private static final int WHAT_PROGRESS = 1;

    private final Random random = new Random();
    private final List<Receiver> receivers = new ArrayList<>();

    private int progress;

    public FakeProgressHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == WHAT_PROGRESS) {
            scheduleNext();
        }
    }

    public void start() {
        removeMessages(WHAT_PROGRESS);
        progress = 0;
        scheduleNext();
    }

    public void stop() {
        removeMessages(WHAT_PROGRESS);
    }

    public void release() {
        stop();
        receivers.clear();
    }

    private void scheduleNext() {
        if (progress < 90) {
            progress += Math.abs(random.nextInt()) % 3;
            // Iterating a copy lets a receiver register or unregister itself from inside
            // receiveProgress.
            for (Receiver receiver : new ArrayList<>(receivers)) {
                receiver.receiveProgress(progress);
            }
            // The delay grows with progress: at 45 the factor is 45/10+1 = 5, so the wait is 0 to
            // 495 ms.
            sendEmptyMessageDelayed(WHAT_PROGRESS, Math.abs(random.nextInt()) % 100 * (progress / 10 + 1));
        }
    }

    public void registerReceiver(Receiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public interface Receiver {
        void receiveProgress(int progress);
    }
}

/*
 * Turns progress updates from any thread into main-thread callbacks, holding back intermediate
 * values so that at most one delayed message is pending, while stage changes and values of 0 or 1
 * go out at once. onProgressUpdated clamps each value and hands it to a main-looper Handler that
 * keeps only the latest type and progress. Messages read that latest state when they run. The
 * target and the observer are held weakly, so callbacks stop once either is collected or release
 * is called.
 */
package com.evnonia.plink.domain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class TrottledProgressObserver<T> implements ProgressObserver {

    private final ProgressHandler<T> handler;
    private final Reference<T> tagretReference;

    public TrottledProgressObserver(long intervalMillis, T target) {
        handler = new ProgressHandler<>(this, intervalMillis);
        tagretReference = new WeakReference<>(target);
    }

    @Override
    public final void onProgressUpdated(LongProcessType type, float progress) {
        // Clamping makes out-of-range input count as 0 or 1, which takes the immediate path in
        // emit.
        progress = Math.min(1, Math.max(0, progress));
        handler.emit(type, progress);
    }

    /**
     * Runs on the main thread and skips the callback once the target has been collected.
     */
    private void onProgressChanged(LongProcessType type, float progress) {
        T target = tagretReference.get();
        if (target != null) {
            onProgressChanged(target, type, progress);
        }
    }

    protected abstract void onProgressChanged(T target, LongProcessType type, float progress);

    /**
     * Drops any pending message and forgets the last type, so the next update counts as a type
     * change and is posted at once.
     */
    public void reset() {
        handler.reset();
    }

    /**
     * Removes the pending message and clears both weak references. A later onProgressUpdated still
     * enqueues, but handleMessage then finds no observer and returns.
     */
    public void release() {
        handler.release();
        tagretReference.clear();
    }

    /**
     * Static, and holds the observer weakly, so queued messages do not keep the observer
     * reachable.
     */
    private static final class ProgressHandler<T> extends Handler {

        static final int WHAT_PROGRESS_UPDATE = 1;

        final Reference<TrottledProgressObserver<T>> observerReference;
        final long interval;

        /**
         * Raised on each enqueue from emit. A message carries the value it had when sent, so
         * handleMessage can tell whether emit has enqueued again since.
         */
        int index;
        LongProcessType type;
        float progress;

        ProgressHandler(TrottledProgressObserver<T> trottledProgressObserver, long intervalMillis) {
            super(Looper.getMainLooper());
            this.observerReference = new WeakReference<>(trottledProgressObserver);
            this.interval = intervalMillis;
        }

        synchronized void emit(LongProcessType type, float progress) {
            // Repeated identical values are ignored.
            if (this.type == type && this.progress == progress) {
                return;
            }
            boolean typeChanged = this.type != type;
            this.type = type;
            this.progress = progress;
            boolean completed = progress == 1 || progress == 0;

            // Example: converting at 0.3 with nothing pending sends one delayed message; 0.4
            // arriving within the interval only updates the fields, so the message shows 0.4.
            // Switching to uploading, or reaching 1, removes that message and posts at once.
            if (typeChanged || completed) {
                removeMessages(WHAT_PROGRESS_UPDATE);
                enqueue(++index, 0);

            } else {
                // While a message is pending, newer values only change the fields it will read.
                if (hasMessages(WHAT_PROGRESS_UPDATE)) {
                    return;
                }
                enqueue(++index, interval);
            }
        }

        /**
         * delayMillis is a delay from now; 0 or less posts at once.
         */
        void enqueue(int index, long delayMillis) {
            Message message = Message.obtain(this, WHAT_PROGRESS_UPDATE);
            message.arg1 = index;
            if (delayMillis > 0) {
                sendMessageDelayed(message, delayMillis);
            } else {
                sendMessage(message);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            TrottledProgressObserver<T> observer = observerReference.get();
            if (observer == null) {
                return;
            }
            if (msg.what == WHAT_PROGRESS_UPDATE) {
                LongProcessType currentType;
                float currentProgress;
                int currentIndex;
                // Copies under the same lock emit uses, since emit runs on the caller's thread.
                synchronized (this) {
                    currentType = type;
                    currentProgress = progress;
                    currentIndex = index;
                }
                observer.onProgressChanged(currentType, currentProgress);
                // If emit enqueued another message after this one was sent, index no longer
                // matches, so another message is queued after the interval carrying the current
                // index.
                if (currentIndex != msg.arg1) {
                    enqueue(currentIndex, interval);
                }
            }
        }

        void release() {
            this.removeMessages(WHAT_PROGRESS_UPDATE);
            this.observerReference.clear();
        }

        synchronized void reset() {
            this.removeMessages(WHAT_PROGRESS_UPDATE);
            this.index = 0;
            this.type = null;
            this.progress = 0;
        }
    }
}

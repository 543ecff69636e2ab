/*
 * Holds a weak reference to its view and defers view calls until the view is attached or resumed,
 * so a presenter can outlive its view without keeping it alive. Actions wait in three lists:
 * postAttachQueue runs on the next attachView, postResumeQueue on the next resumeView, and delayed
 * actions become delayed messages on a main-looper handler at each resume, are cancelled on pause,
 * and are rescheduled with their full delay on the following resume. Each list skips an action
 * already present by equals, and destroy cancels pending messages and empties all three lists.
 */
package com.evnonia.plink.screens;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class BasePresenter<V> {

    private final List<ViewAction<V>> postAttachQueue;

    private final List<ViewAction<V>> postResumeQueue;

    /**
     * Entries stay here until they actually run, which lets pauseView cancel their messages while
     * resumeView can schedule them again.
     */
    private final List<DelayedAction<V>> delayedPostResumeActions;

    private WeakReference<V> viewReference;

    @Nullable
    private InternalHandler<V> lazyHandler;

    private boolean resumed;

    /**
     * Counts attachView calls only to tell onViewAttached whether this is the first attach.
     */
    private int attachViewCount;

    public BasePresenter() {
        attachViewCount = 0;
        viewReference = new WeakReference<>(null);
        postAttachQueue = new ArrayList<>();
        postResumeQueue = new ArrayList<>();
        delayedPostResumeActions = new LinkedList<>();
    }

    @CheckResult
    @Nullable
    public V getView() {
        return viewReference.get();
    }

    @MainThread
    protected void callView(ViewAction<V> action) {
        final V view = viewReference.get();
        if (view != null) {
            action.call(view);
        }
    }

    protected void callViewThreadSafe(@NonNull final ViewAction<V> action) {
        // Posting through the main-looper handler moves the view call onto the main thread, as
        // callView requires, from any calling thread.
        requireHandler().post(() -> BasePresenter.this.callView(action));
    }

    protected void postAttach(@NonNull ViewAction<V> action) {
        if (isViewAttached()) {
            action.call(viewReference.get());
        } else {
            // Duplicates are found by equals, so posting the same action object again, or an
            // IdentificableAction whose id is already queued, is ignored.
            if (postAttachQueue.contains(action)) {
                return;
            }
            postAttachQueue.add(action);
        }
    }

    public boolean isViewAttached() {
        return viewReference.get() != null;
    }

    public final void attachViewUnsafe(Object view) {
        attachView((V) view);
    }

    public final void attachView(V view) {
        // Each attach replaces the reference, then drains the queue over a copy so actions posting
        // more work do not alter the list mid-loop.
        viewReference = new WeakReference<>(view);
        for (ViewAction<V> action : new ArrayList<>(postAttachQueue)) {
            action.call(view);
        }
        postAttachQueue.clear();
        // Post-increment compares the old count: the first attach sees 0 and passes true, later
        // ones pass false.
        onViewAttached(view, attachViewCount++ == 0);
    }

    @MainThread
    public void postResume(@NonNull ViewAction<V> action) {
        if (isViewResumed()) {
            action.call(viewReference.get());
        } else {
            if (postResumeQueue.contains(action)) {
                return;
            }
            postResumeQueue.add(action);
        }
    }

    @MainThread
    public void postResume(@NonNull ViewAction<V> action, long delay) {
        final DelayedAction<V> delayedAction = new DelayedAction<>(action, delay);
        // DelayedAction equality looks only at the action, so posting the same action with a
        // different delay is ignored and the first delay is kept.
        if (delayedPostResumeActions.contains(delayedAction)) {
            return;
        }

        delayedPostResumeActions.add(delayedAction);
        if (isViewResumed()) {
            schedulePostResumeDelayedAction(delayedAction);
        }
    }

    @NonNull
    private InternalHandler<V> requireHandler() {
        if (lazyHandler == null) {
            lazyHandler = new InternalHandler<>(this);
        }
        return lazyHandler;
    }

    private void schedulePostResumeDelayedAction(DelayedAction<V> delayedAction) {
        requireHandler().schedulePostResume(delayedAction.delay, delayedAction);
    }

    @MainThread
    private void onDelayedPostResumeAction(DelayedAction<V> delayedAction) {
        if (isViewResumed()) {
            // Removing the entry before running means a delayed action fires at most once; if the
            // view is no longer resumed it stays listed for the next resume.
            delayedPostResumeActions.remove(delayedAction);
            delayedAction.action.call(viewReference.get());
        }
    }

    public final void pauseView() {
        resumed = false;

        if (lazyHandler != null) {
            // Removes every pending POST_RESUME message; the entries themselves remain listed.
            lazyHandler.cancelPostResumeActions();
        }

        onViewPaused(viewReference.get());
    }

    public final void resumeView() {
        resumed = true;

        final V view = viewReference.get();

        // The immediate queue is cleared before running; since resumed is already true, actions
        // posted from inside run at once instead of being re-queued, while delayed entries are
        // only scheduled, not removed.
        final List<ViewAction<V>> copy = new ArrayList<>(postResumeQueue);
        postResumeQueue.clear();
        final List<DelayedAction<V>> delayedCopy = new ArrayList<>(delayedPostResumeActions);

        for (ViewAction<V> action : copy) {
            action.call(view);
        }

        for (DelayedAction<V> delayedAction : delayedCopy) {
            schedulePostResumeDelayedAction(delayedAction);
        }

        onViewResumed(viewReference.get());
    }

    public boolean isViewResumed() {
        return resumed;
    }

    @CallSuper
    public final void destroy() {
        if (lazyHandler != null) {
            lazyHandler.release();
        }
        postResumeQueue.clear();
        delayedPostResumeActions.clear();
        postAttachQueue.clear();
        onDestroy();
    }

    protected void onDestroy() {
    }

    protected void onViewResumed(V view) {}

    public final void detachView() {
        viewReference = new WeakReference<>(null);
        onViewDetached();
    }

    protected void onViewDetached() {}

    protected void onViewPaused(V view) {}

    protected void onViewAttached(@NonNull V view, boolean firstAttach) {}

    public interface ViewAction<V> {
        void call(V v);
    }

    private static final class DelayedAction<V> {
        final ViewAction<V> action;
        final long delay;

        DelayedAction(ViewAction<V> action, long delay) {
            this.action = action;
            this.delay = delay;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final DelayedAction<?> that = (DelayedAction<?>) o;
            return action.equals(that.action);
        }

        @Override
        public int hashCode() {
            return Objects.hash(action);
        }
    }

    /**
     * Static with a weak reference to the presenter, so queued messages cannot keep a discarded
     * presenter alive; messages arriving after it is collected are ignored.
     */
    private static final class InternalHandler<V> extends Handler {

        static final int POST_RESUME = 1;

        final Reference<BasePresenter<V>> presenterReference;

        InternalHandler(BasePresenter<V> presenter) {
            super(Looper.getMainLooper());
            this.presenterReference = new WeakReference<>(presenter);
        }

        void schedulePostResume(long delay, DelayedAction<V> action) {
            final Message message = new Message();
            message.what = POST_RESUME;
            message.obj = action;
            sendMessageDelayed(message, delay);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            final BasePresenter<V> presenter = presenterReference.get();
            if (presenter != null) {
                switch (msg.what) {
                    case POST_RESUME:
                        presenter.onDelayedPostResumeAction((DelayedAction<V>) msg.obj);
                        break;
                }
            }
        }

        void cancelPostResumeActions() {
            removeMessages(POST_RESUME);
        }

        void release() {
            cancelPostResumeActions();
        }
    }

    /**
     * Equality and hash use only id and ignore the wrapped action, so IdentificableAction(3, a)
     * and IdentificableAction(3, b) are equal and the second is dropped while the first is still
     * queued.
     */
    public static final class IdentificableAction<V> implements ViewAction<V> {
        final ViewAction<V> action;
        final int id;

        public IdentificableAction(int id, ViewAction<V> action) {
            this.action = action;
            this.id = id;
        }

        @Override
        public void call(V v) {
            action.call(v);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final IdentificableAction<?> that = (IdentificableAction<?>) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }
}

/*
 * Runs an endless carousel of four avatar images: on each step the front avatar rises and fades
 * out, the next two slide left, and the faded view gets a fresh avatar and is re-added behind the
 * others as the last slot. startAnimationInternal drives the loop by calling itself again from the
 * exit animation's end listener, and it rotates the imageViews array so that index 0 holds the
 * next avatar to leave. Once stop() is called during a step, the loop runs two more steps and
 * reports the countdown through IterationCallback. It then schedules EndingCallback on the
 * main-thread handler 500 ms later, and startAnimation() cancels a pending ending.
 */
package com.evnonia.plink.wigets;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.resources.GenericAvatars;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MmAnimationView extends FrameLayout {

    /**
     * Posts the delayed ending on the main looper; it holds this view only weakly, so a pending
     * message does not keep a detached view alive.
     */
    private final IntenalHandler handler = new IntenalHandler(this);

    public interface IterationCallback {
        void onNextIteration(int positionLeft);
    }
    private IterationCallback iterationCallback = position -> {};

    public interface EndingCallback {
        void onAnimationEnded(Object tag);
    }
    private EndingCallback endingCallback = tag -> {};

    /**
     * Pixel sizes computed once from dp: the left margin a returning avatar is re-added at, the
     * target left margin of the third slot, the re-added avatar's top margin and the avatar edge
     * length.
     */
    private final int marginStartMax;
    private final int marginStartMedium;
    private final int marginTop;
    private final int size;

    /**
     * Slot order, not child order: index 0 is the avatar that leaves next and index 3 the one just
     * re-added; the array is rotated on every step.
     */
    private final ImageView[] imageViews;

    /**
     * stopped and stoppedTag are set by stop() while a step runs; afterStopppingIteration counts
     * the steps run since then and is reset to 0 on each unstopped step.
     */
    private boolean stopped;
    private Object stoppedTag;
    private int afterStopppingIteration;
    /**
     * True from the start of an exit animation until its end listener runs, which blocks
     * overlapping steps.
     */
    private boolean animationInProgress;

    /**
     * Shuffled pool of avatar resource ids, consumed through index by getNextAvatar.
     */
    private final List<Integer> list = new ArrayList<>(GenericAvatars.AVATARS.length);
    private int index;

    public MmAnimationView(Context context) {
        this(context, null);
    }

    public MmAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_mm, this);
        marginStartMax = dpToPx(context, 48);
        marginStartMedium = dpToPx(context, 24);
        marginTop = dpToPx(context, 72);
        size = dpToPx(context, 48);

        imageViews = new ImageView[4];
        imageViews[0] = findViewById(R.id.avatar0);
        imageViews[1] = findViewById(R.id.avatar1);
        imageViews[2] = findViewById(R.id.avatar2);
        imageViews[3] = findViewById(R.id.avatar3);

        // The pool must be filled before the four initial getNextAvatar calls.
        fillList();
        imageViews[0].setImageResource(getNextAvatar());
        imageViews[1].setImageResource(getNextAvatar());
        imageViews[2].setImageResource(getNextAvatar());
        imageViews[3].setImageResource(getNextAvatar());
    }

    private void fireEnd(Object tag) {
        endingCallback.onAnimationEnded(tag);
    }
    
    /**
     * Clearing stopped and cancelling a pending ending lets a restart during the closing 500 ms
     * take effect. Alphas are reset because stopped steps leave exited avatars transparent. If a
     * step is still running, startAnimationInternal returns early and that step's end listener
     * continues the loop.
     */
    public void startAnimation() {
        stopped = false;
        handler.cancelEnding();
        for (ImageView imageView : imageViews) imageView.setAlpha(1f);
        startAnimationInternal();
    }

    public void setEndingCallback(EndingCallback endingCallback) {
        // Null becomes a no-op, so fireEnd and stop can call it without a check.
        this.endingCallback = endingCallback == null ? tag -> {} : endingCallback;
    }

    public void setIterationCallback(IterationCallback iterationCallback) {
        this.iterationCallback = iterationCallback;
    }

    private void startAnimationInternal() {
        // When stopped, the first two calls still animate; the third schedules the ending and
        // returns, so no further step starts.
        if (stopped) {
            afterStopppingIteration++;
            if (afterStopppingIteration == 3) {
                handler.delayEnding(stoppedTag);
                return;
            }
        } else {
            afterStopppingIteration = 0;
        }
        if (animationInProgress) return;
        final ImageView avatarExit = imageViews[0];
        animationInProgress = true;
        ViewPropertyObjectAnimator.animate(avatarExit)
                .topMargin(0)
                .alpha(0)
                .setDuration(400)
                .addListener(new AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Re-adding at child index 0 draws the avatar beneath the others at the
                        // start position. While stopped its alpha stays 0, so exited avatars do
                        // not reappear. The recursive call below is what keeps the loop going.
                        MmAnimationView.this.removeView(avatarExit);
                        if (!stopped) avatarExit.setAlpha(1f);
                        avatarExit.setImageResource(getNextAvatar());
                        LayoutParams layoutParams = new LayoutParams(size, size);
                        layoutParams.leftMargin = marginStartMax;
                        layoutParams.topMargin = marginTop;
                        MmAnimationView.this.addView(avatarExit, 0, layoutParams);
                        animationInProgress = false;
                        startAnimationInternal();
                    }
                })
                .start();
        // On the second step after stop(), the avatar moving into the front slot is not slid left.
        if (afterStopppingIteration != 2) ViewPropertyObjectAnimator.animate(imageViews[1]).leftMargin(0).setDuration(400).start();
        ViewPropertyObjectAnimator.animate(imageViews[2]).leftMargin(marginStartMedium).setDuration(400).start();
        // Rotate the slots so the exiting view becomes slot 3, matching where the end listener
        // re-adds it.
        imageViews[0] = imageViews[1];
        imageViews[1] = imageViews[2];
        imageViews[2] = imageViews[3];
        imageViews[3] = avatarExit;
        // -1 while running; after stop() it counts down 1, then 0. For example, the first step
        // after stop has afterStopppingIteration 1, giving 2 - 1 = 1.
        int positionLeft = stopped
                ? 2 - afterStopppingIteration
                : -1;
        iterationCallback.onNextIteration(positionLeft);
    }

    /**
     * If no step is running, the ending fires at once with the tag; otherwise the tag is stored
     * and delivered after the wind-down.
     */
    public void stop(Object tagBtn) {
        if (animationInProgress) {
            stopped = true;
            this.stoppedTag = tagBtn;
        } else {
            endingCallback.onAnimationEnded(tagBtn);
        }
    }

    /**
     * Truncates toward zero; 48 dp at density 2.0 gives 96 px.
     */
    public int dpToPx(final Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void fillList() {
        for (int res : GenericAvatars.AVATARS) list.add(res);
        Collections.shuffle(list);
    }

    /**
     * Hands out ids in shuffled order and reshuffles once all have been used, so each entry is
     * used once per pass; with an empty pool, list.get throws.
     */
    private int getNextAvatar() {
        if (index >= list.size()) {
            Collections.shuffle(list);
            index = 0;
        }
        return list.get(index++);
    }

    private static final class IntenalHandler extends Handler {

        final Reference<MmAnimationView> viewReference;

        IntenalHandler(MmAnimationView view) {
            super(Looper.getMainLooper());
            viewReference = new WeakReference<>(view);
        }

        static final int END_WITH_TAG = 1;

        void delayEnding(Object tag) {
            // Only one ending can be pending; a new one replaces the old.
            removeMessages(END_WITH_TAG);
            Message message = new Message();
            message.what = END_WITH_TAG;
            message.obj = tag;
            sendMessageDelayed(message, 500L);
        }

        void cancelEnding() {
            removeMessages(END_WITH_TAG);
        }

        @Override
        public void handleMessage(Message message) {
            MmAnimationView view = viewReference.get();
            // Skips delivery if the view has already been garbage-collected.
            if (view == null) return;
            if (message.what == END_WITH_TAG) view.fireEnd(message.obj);
        }
    }
}

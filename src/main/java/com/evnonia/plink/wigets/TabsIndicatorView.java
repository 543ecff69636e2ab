package com.evnonia.plink.wigets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;

/**
 * A bar under the selected one of the bottom tabs. The width is split into one slot per tab and
 * the bar is drawn in the slot of the selected index.
 */
public class TabsIndicatorView extends View {
    private static final int TABS_COUNT = 5;
    private static final long MOVE_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;

    private int index;
    /**
     * Where the bar is drawn, in tab indexes; between two indexes while it moves.
     */
    private float position;
    private ValueAnimator animator;

    public TabsIndicatorView(Context context) {
        this(context, null);
    }

    public TabsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 24 * getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(context, R.color.plink_accent));
    }

    /**
     * Moves the bar to the tab at index at once.
     */
    public void setIndex(int index) {
        cancelAnimation();
        this.index = index;
        this.position = index;
        invalidate();
    }

    /**
     * Slides the bar from where it is to the tab at index.
     */
    public void setIndexWithAnimation(int index) {
        if (index == this.index && animator == null) {
            return;
        }
        cancelAnimation();
        this.index = index;
        animator = ValueAnimator.ofFloat(position, index);
        animator.setDuration(MOVE_DURATION);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends a running move at its target, so a reattached view draws the bar in place.
        cancelAnimation();
        position = index;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) TABS_COUNT;
        float width = Math.min(barWidth, slot);
        float left = getPaddingLeft() + position * slot + (slot - width) / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(left, top, left + width, bottom, radius, radius, paint);
    }
}

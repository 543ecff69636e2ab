package com.evnonia.plink.wigets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots. The selected dot slides to its new place when moveTo is called, instead of
 * jumping there.
 */
public class AnimatedPagerIndicatorView extends View {
    private static final long MOVE_DURATION = 200;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float gap;

    private int count;
    private int selectedIndex;
    /**
     * Where the selected dot is drawn, in dot indexes; between two indexes while it slides.
     */
    private float selectedPosition;
    private ValueAnimator animator;

    public AnimatedPagerIndicatorView(Context context) {
        this(context, null);
    }

    public AnimatedPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        gap = 6 * density;
        dotPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    /**
     * Sets the number of dots and selects one without animation. A selection outside the new
     * count is brought back into it.
     */
    public void setCount(int count, int selected) {
        cancelAnimation();
        this.count = count;
        this.selectedIndex = Math.max(0, Math.min(selected, count - 1));
        this.selectedPosition = selectedIndex;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void moveTo(int index) {
        if (index < 0 || index >= count || index == selectedIndex) {
            return;
        }
        cancelAnimation();
        selectedIndex = index;
        animator = ValueAnimator.ofFloat(selectedPosition, index);
        animator.setDuration(MOVE_DURATION);
        animator.addUpdateListener(animation -> {
            selectedPosition = (float) animation.getAnimatedValue();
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
        // Ends a running slide at its target, so a reattached view draws the right dot.
        cancelAnimation();
        selectedPosition = selectedIndex;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count * dotSize + Math.max(0, count - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float rowWidth = count * dotSize + (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radius + i * (dotSize + gap), cy, radius, dotPaint);
        }
        canvas.drawCircle(left + radius + selectedPosition * (dotSize + gap), cy, radius, selectedPaint);
    }
}

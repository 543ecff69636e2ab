/*
 * Uses the same track geometry as the ranged bar but with an implicit minimum of 0: values map to
 * x as a share of maxValue, and touches set the value from the touch's share of the track. A down
 * always starts a drag; moves update the value and fire onChanging, and up or cancel ends the drag
 * with one onChanged.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with one thumb that selects a value from 0 to the max value. The listener hears
 * onChanging while the thumb moves and onChanged once it is let go.
 */
public class SeekBarView extends View {

    public interface OnSeekBarChangeListener {
        void onChanged(SeekBarView view, float max);

        void onChanging(SeekBarView view, float max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    private float maxValue = 100f;
    private float selectedMaxValue = 100f;
    private OnSeekBarChangeListener listener;
    private boolean dragging;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Thumb radius 10 dp and track stroke 3 dp, converted with the screen density.
        thumbRadius = 10 * density;
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x40808080);
        activePaint.setStrokeWidth(3 * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // Uses the theme's colorAccent, or a fixed blue when the theme lacks it.
        activePaint.setColor(found ? accent.data : 0xFF2196F3);
    }

    /**
     * The name follows SeekBarRangedView, so both bars are bound the same way.
     */
    public void setOnSeekBarRangedChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setSelectedMaxValue(float selectedMaxValue) {
        this.selectedMaxValue = selectedMaxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus vertical padding unless the spec fixes the
        // height.
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Insetting by the thumb radius keeps a thumb at either end inside the view.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * A maxValue of zero or less puts the thumb at the left end; values outside 0 to maxValue are
     * clamped to the track ends.
     */
    private float valueToX(float value) {
        float fraction = maxValue > 0 ? value / maxValue : 0f;
        return left() + Math.max(0f, Math.min(1f, fraction)) * (right() - left());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = valueToX(selectedMaxValue);
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        // The active line runs from the left end to the thumb, showing the selected share.
        canvas.drawLine(left(), cy, x, cy, activePaint);
        canvas.drawCircle(x, cy, thumbRadius, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops a scrolling parent from intercepting while dragging; undone on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a down handled here started the drag.
                if (dragging) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onChanged(this, selectedMaxValue);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * With left 20 and right 220, a touch at x 120 gives fraction 0.5 and a value of 50 when
     * maxValue is 100; touches past either end give 0 or maxValue. A zero-width track always gives
     * 0.
     */
    private void moveThumb(float x) {
        float width = right() - left();
        float fraction = width > 0 ? (x - left()) / width : 0f;
        selectedMaxValue = Math.max(0f, Math.min(1f, fraction)) * maxValue;
        invalidate();
        if (listener != null) {
            listener.onChanging(this, selectedMaxValue);
        }
    }
}

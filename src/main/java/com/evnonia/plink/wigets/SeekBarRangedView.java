/*
 * Maps between values and x positions on a track inset by the thumb radius, draws the track with
 * the selected span and both thumbs, and turns touches into thumb moves. A touch down picks a
 * thumb and stores the choice in draggingMin; moves go through moveThumb until up or cancel clears
 * it, and each move keeps the min thumb at or below the max thumb. The setters store values as
 * given and only redraw.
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
 * A horizontal bar with two thumbs that select a range between the min and max values. The thumb
 * nearest to the touch is dragged; the thumbs cannot pass each other. The listener hears
 * onChanging while a thumb moves and onChanged once it is let go.
 */
public class SeekBarRangedView extends View {

    public interface OnSeekBarRangedChangeListener {
        void onChanged(SeekBarRangedView view, float min, float max);

        void onChanging(SeekBarRangedView view, float min, float max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float selectedMinValue = 0f;
    private float selectedMaxValue = 100f;
    private OnSeekBarRangedChangeListener listener;
    /**
     * True while the min thumb is dragged, false for the max thumb, null when nothing is dragged.
     */
    private Boolean draggingMin;

    public SeekBarRangedView(Context context) {
        this(context, null);
    }

    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by the screen density; at density 2 the thumb radius is 20 px.
        thumbRadius = 10 * density;
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x40808080);
        activePaint.setStrokeWidth(3 * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // Falls back to a fixed blue when the theme has no colorAccent.
        activePaint.setColor(found ? accent.data : 0xFF2196F3);
    }

    public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
        this.listener = listener;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setSelectedMinValue(float selectedMinValue) {
        this.selectedMinValue = selectedMinValue;
        invalidate();
    }

    public void setSelectedMaxValue(float selectedMaxValue) {
        this.selectedMaxValue = selectedMaxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb's diameter plus vertical padding; resolveSize lets an exact or
        // at-most spec override it.
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The track ends are inset by the thumb radius so a thumb at either end is drawn fully inside
     * the view.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * Clamps to the track, so out-of-range values sit at an end; with min 0, max 100, left 20 and
     * right 220, value 25 maps to 20 + 0.25 * 200 = 70. An empty or inverted range puts every
     * value at the left end.
     */
    private float valueToX(float value) {
        float range = maxValue - minValue;
        float fraction = range > 0 ? (value - minValue) / range : 0f;
        return left() + Math.max(0f, Math.min(1f, fraction)) * (right() - left());
    }

    /**
     * Inverse of valueToX; on a zero-width track every x gives minValue.
     */
    private float xToValue(float x) {
        float width = right() - left();
        float fraction = width > 0 ? (x - left()) / width : 0f;
        // The ends give the bounds exactly, so a thumb at an end compares equal to its bound.
        if (fraction <= 0f) {
            return minValue;
        }
        if (fraction >= 1f) {
            return maxValue;
        }
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        canvas.drawLine(left(), cy, right(), cy, trackPaint);
        canvas.drawLine(minX, cy, maxX, cy, activePaint);
        canvas.drawCircle(minX, cy, thumbRadius, activePaint);
        canvas.drawCircle(maxX, cy, thumbRadius, activePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged and a tie goes to the max thumb; with both thumbs at
                // x 100, a touch at 80 ties and the overlap test picks min, while a touch at 120
                // picks max.
                float minX = valueToX(selectedMinValue);
                float maxX = valueToX(selectedMaxValue);
                // When the thumbs overlap, a touch left of them moves the min thumb.
                draggingMin = Math.abs(event.getX() - minX) < Math.abs(event.getX() - maxX)
                        || (minX == maxX && event.getX() < minX);
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged;
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on down makes a tap jump the chosen thumb to the touch and fire
                // onChanging at once.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a down started a drag.
                if (draggingMin != null) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared here, so onChanged fires once per started drag.
                if (draggingMin != null) {
                    draggingMin = null;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onChanged(this, selectedMinValue, selectedMaxValue);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        // Unboxes draggingMin, which is set while a drag runs. Clamping against the other thumb
        // keeps min at or below max: dragging min to 80 while max is 60 leaves both at 60.
        if (draggingMin) {
            selectedMinValue = Math.min(value, selectedMaxValue);
        } else {
            selectedMaxValue = Math.max(value, selectedMinValue);
        }
        invalidate();
        if (listener != null) {
            listener.onChanging(this, selectedMinValue, selectedMaxValue);
        }
    }
}

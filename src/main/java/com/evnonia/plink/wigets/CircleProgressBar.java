/*
 * Draws a circular progress ring: an optional filled disc, a full "road" circle, and an arc whose
 * sweep is the displayed fraction of 360 degrees, optionally with short tick arcs at both ends of
 * the arc. Appearance is read from XML attributes once, in the constructor, and only the progress
 * color and the value change later. setValue jumps straight to a value. setValueSmoothly instead
 * runs an ObjectAnimator that drives displayedValue through PROGRESS_PROPERTY, and each step
 * invalidates so onDraw repaints at the interpolated value. A single Paint is reused for every
 * shape, so onDraw resets its style and color before each draw.
 */
package com.evnonia.plink.wigets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class CircleProgressBar extends View {
    /**
     * Links ObjectAnimator to displayedValue. setValueSmoothly passes only an end value, so the
     * animator calls get to read the starting value, and set invalidates so every frame redraws.
     */
    private static final Property<CircleProgressBar, Float> PROGRESS_PROPERTY =
            new Property<CircleProgressBar, Float>(Float.class, "displayed-value") {
                @Override
                public Float get(CircleProgressBar object) {
                    return object.displayedValue;
                }

                @Override
                public void set(CircleProgressBar object, Float value) {
                    object.displayedValue = value;
                    object.invalidate();
                }
            };
    private final Xfermode xfermode;
    private final MaskFilter maskFilter;
    private final Paint paint = new Paint();
    private final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final int backgroundColor;
    private final boolean drawBackground;
    private final int picksColor;
    private final boolean showPicks;
    private final float startAngle;
    private final float circleStrokeWidth;
    private final int circleRoadColor;
    private int circleProgressColor;
    /**
     * value is the target last requested, and displayedValue is what onDraw renders;
     * displayedValue lags behind value while an animation runs. Both are fractions where 1 means a
     * full circle.
     */
    private float value;
    private float displayedValue;
    /**
     * The running smooth animation, or null; every value change cancels it first, so at most one
     * exists.
     */
    private ObjectAnimator animator;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        // Captured from the freshly configured Paint so that onDraw can restore them after the
        // transparent-tick branch swaps in CLEAR.
        xfermode = paint.getXfermode();
        maskFilter = paint.getMaskFilter();

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        try {
            circleRoadColor = typedArray.getColor(R.styleable.CircleProgressBar_cpbRoadColor, 0xFFFF0000);
            circleProgressColor = typedArray.getColor(R.styleable.CircleProgressBar_cpbProgressColor, 0xFF0000FF);
            // Stroke width in pixels, defaulting to 4dp; onDraw also subtracts half of it from the
            // radius so the stroke stays inside the view.
            circleStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBar_cpbStrokeWidth, ViewUtils.dpToPx(context, 4.0F));
            final boolean isInEditMode = isInEditMode();
            // The initial progress sets both the target and the displayed value, so no animation
            // starts. With no value set, the layout editor preview shows 0.7, a 252 degree arc.
            value = displayedValue = typedArray.getFloat(R.styleable.CircleProgressBar_cpbProgressValue, isInEditMode ? 0.7f : 0f);
            final boolean isRoundCap = typedArray.getBoolean(R.styleable.CircleProgressBar_cpbRoundCap, false);
            // Angles follow Canvas.drawArc: 0 is the 3 o'clock position and angles grow clockwise,
            // so the default of 270 starts the arc at 12 o'clock.
            startAngle = typedArray.getFloat(R.styleable.CircleProgressBar_cpbStartAngle, 270f);
            showPicks = typedArray.getBoolean(R.styleable.CircleProgressBar_cpbShowPicks, false);

            picksColor = typedArray.getColor(R.styleable.CircleProgressBar_cpbPicksColor, 0xFFFFFFFF);

            paint.setStrokeWidth(circleStrokeWidth);
            if (isRoundCap) {
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
            }
            // True only when the attribute is present in XML, because the color default of 0
            // cannot tell "unset" from "transparent".
            drawBackground = typedArray.hasValue(R.styleable.CircleProgressBar_cpbBackgroundColor);
            backgroundColor = typedArray.getColor(R.styleable.CircleProgressBar_cpbBackgroundColor, 0);
        } finally {
            // Inside finally, so the TypedArray is recycled even if an attribute lookup throws.
            typedArray.recycle();
        }
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    private float getWidthF() {
        return getWidth();
    }

    private float getHeightF() {
        return getHeight();
    }

    /**
     * Jumps immediately; cancelling the animator stops a running animation from later overwriting
     * displayedValue.
     */
    public void setValue(float value) {
        this.value = value;
        this.displayedValue = value;
        cancelAnimator();
        invalidate();
    }

    public void setProgressColor(int color) {
        this.circleProgressColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float pX = getWidthF() / 2;
        final float pY = getHeightF() / 2;
        // Uses the shorter side so the circle fits. Example: a 200x100 px view with an 8 px stroke
        // gives rect 100 and radius 46, centered at (100, 50).
        final float rect = getWidthF() > getHeightF() ? getHeightF() : getWidthF();
        final float radius = rect / 2 - circleStrokeWidth / 2;

        // Values above 1 are clamped to a full circle: 0.25 gives 90 degrees and 1.5 gives 360.
        final float sweepAngle = Math.min(1f, displayedValue) * 360;

        if (drawBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawCircle(pX, pY, radius, paint);
        }

        // Reset to STROKE every time because the background step may have left the style at FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleRoadColor);
        canvas.drawCircle(pX, pY, radius, paint);

        paint.setColor(circleProgressColor);
        drawArcLoading(pX, pY, radius, paint, canvas, startAngle, sweepAngle);

        // Ticks are 2-degree arcs placed at the arc's start and at its current end.
        if (showPicks) {

            paint.setColor(picksColor);
            // A fully transparent tick color switches the paint to CLEAR, so the ticks erase the
            // ring beneath them instead of drawing nothing; the mask filter is dropped for that
            // draw.
            if (picksColor == 0) {
                paint.setMaskFilter(null);
                paint.setAlpha(0);
                paint.setXfermode(clearXfermode);
            }

            drawArcLoading(pX, pY, radius, paint, canvas, startAngle, 2);
            drawArcLoading(pX, pY, radius, paint, canvas, startAngle + sweepAngle, 2);


            // Restores the captured transfer mode and mask filter so later draws with the shared
            // Paint behave normally.
            if (picksColor == 0) {
                paint.setXfermode(xfermode);
                paint.setAlpha(1);
                paint.setMaskFilter(maskFilter);
            }
        }
    }

    /**
     * Builds the circle's square bounds from its center and radius, then draws an unfilled arc
     * with no lines to the center.
     */
    private void drawArcLoading(float pX, float pY, float radius, Paint paint, Canvas canvas, float startAngle,
                                float sweepAngle) {
        final RectF r = new RectF();
        r.left = pX - radius;
        r.top = pY - radius;
        r.right = pX + radius;
        r.bottom = pY + radius;
        canvas.drawArc(r, startAngle, sweepAngle, false, paint);
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Sets the target now and animates displayedValue from its current value at constant speed.
     * For example, going from 0.2 to 0.6 over 500 ms advances 0.08 every 100 ms.
     */
    public void setValueSmoothly(float value, long duration) {
        this.value = value;
        cancelAnimator();
        animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, value);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setValueSmoothly(float value) {
        setValueSmoothly(value, 500);
    }
}

/*
 * Draws a horizontal bar whose length is a fraction of the view width, filled with a gradient from
 * startColor to endColor, with an optional track in roadColor behind it. The stroke is as thick as
 * the view is tall and sits on the vertical center, so the line fills the height. setProgress
 * changes progress at once, while changeProgressSmoothly animates it through PROGRESS_PROPERTY,
 * whose setter invalidates on each frame. The gradient is built lazily in onDraw and dropped
 * whenever the colors or size change.
 */
package com.evnonia.plink.wigets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evnonia.plink.R;

public class HorizontalProgressView extends View {
    /**
     * Lets ObjectAnimator read and write progress directly; set also invalidates, so each animated
     * value gets drawn.
     */
    private static final Property<HorizontalProgressView, Float> PROGRESS_PROPERTY =
            new Property<HorizontalProgressView, Float>(Float.class, "displayed-precentage") {
                @Override
                public Float get(HorizontalProgressView object) {
                    return object.progress;
                }

                @Override
                public void set(HorizontalProgressView object, Float value) {
                    object.progress = value;
                    object.invalidate();
                }
            };

    private final Paint paint = new Paint();
    /**
     * The cap a fresh Paint starts with, kept so onDraw can switch back from ROUND.
     */
    private final Paint.Cap noRound = paint.getStrokeCap();
    /**
     * Fraction of the available length to fill; 0.5 covers half.
     */
    private float progress;
    private final boolean round;
    private final boolean drawRoad;
    private int startColor;
    private int endColor;
    /**
     * Cached shader spanning 0 to the view width; null means onDraw rebuilds it.
     */
    private LinearGradient linearGradient;
    private final int roadColor;
    private ObjectAnimator progressAnimator;

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView);
        try {
            progress = a.getFloat(R.styleable.HorizontalProgressView_hpvValue, 0);
            round = a.getBoolean(R.styleable.HorizontalProgressView_hpvRound, false);
            drawRoad = a.getBoolean(R.styleable.HorizontalProgressView_hpvDrawRoad, false);
            startColor = a.getColor(R.styleable.HorizontalProgressView_hpvStartColor, 0xFFFF0000);
            endColor = a.getColor(R.styleable.HorizontalProgressView_hpvEndColor, 0xFF0000FF);
            roadColor = a.getColor(R.styleable.HorizontalProgressView_hpvRoadColor, 0xFF888888);
        } finally {
            a.recycle();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(roadColor);

        // In the layout editor a zero value shows as 0.3 so the bar is visible in previews.
        if (isInEditMode() && progress == 0) progress = 0.3f;
    }

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public void setColor(int color) {
        startColor = color;
        endColor = color;
        linearGradient = null;
        invalidate();
    }

    public void setColors(int color1, int color2) {
        startColor = color1;
        endColor = color2;
        linearGradient = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end point is the old width, so it must be rebuilt.
        linearGradient = null;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (round) paint.setStrokeCap(Paint.Cap.ROUND);
        else paint.setStrokeCap(noRound);
        paint.setStrokeWidth(getHeightF());
        // Round caps stick out half the stroke width past each end, so the line is inset by half
        // the height. For width 200, height 20 and progress 0.5: the inset is 10, the end is 10 +
        // 180 * 0.5 = 100, and the caps make the bar cover 0 to 110.
        float cornerPx = round ? getHeightF() / 2f : 0;
        float startFrom = cornerPx;
        float startFromY = getHeightF() / 2;
        if (drawRoad) {
            // Clears the shader so the road uses the flat roadColor.
            paint.setShader(null);
            paint.setColor(roadColor);
            canvas.drawLine(startFrom, startFromY, getWidthF() - cornerPx, startFromY, paint);
        }
        float endX = (getWidthF() - 2 * cornerPx) * progress;
        if (linearGradient == null)
            linearGradient = new LinearGradient(0, 0, getWidthF(), 0, startColor, endColor, Shader.TileMode.MIRROR);
        paint.setColor(startColor);
        paint.setShader(linearGradient);
        // Nothing is drawn at zero progress, even with round caps.
        if (progress > 0) canvas.drawLine(startFrom, startFromY, endX + startFrom, startFromY, paint);
    }

    public void changeProgressSmoothly(float progress, long durationMs) {
        // Cancels any running animation so two animators never write progress at once.
        if (progressAnimator != null) progressAnimator.cancel();
        // With one value the animator starts from the current progress, read through the property.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, progress);
        progressAnimator = anim;
        anim.setDuration(durationMs);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    private float getWidthF() {
        return getWidth();
    }

    private float getHeightF() {
        return getHeight();
    }
}

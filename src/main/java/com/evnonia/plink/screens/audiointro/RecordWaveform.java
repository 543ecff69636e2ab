/*
 * Draws a live recording waveform as vertical bars scrolling in from the right edge. The first
 * element of `parts` sits at the right edge, and each later element is one bar spacing further
 * left. `updateParts` replaces the list and always restarts an animator that slides all bars left
 * by one spacing. Every bar gets an orange blurred glow under a solid bar, and heights scale
 * against the fixed 32767 maximum.
 */
package com.evnonia.plink.screens.audiointro;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RecordWaveform extends View {
    private static final float MAX_AMPLITUDE = 32767.0F;

    /**
     * Each animated value is stored as the shift and triggers a redraw.
     */
    private static final Property<RecordWaveform, Float> SHIFT_PROPERTY =
            new Property<RecordWaveform, Float>(Float.class, "shift-value") {
                @Override
                public Float get(RecordWaveform object) {
                    return object.shiftValue;
                }

                @Override
                public void set(RecordWaveform object, Float value) {
                    object.shiftValue = value;
                    object.invalidate();
                }
            };

    private final float strokeWidht;
    private final float minHeight;
    private final float distance;

    private final Paint paint;
    private final Paint paintBlur;

    private ObjectAnimator animator;

    /**
     * Index 0 is the rightmost bar; drawing walks the list right to left.
     */
    private List<Integer> parts = new LinkedList<>();
    private float shiftValue;

    public RecordWaveform(Context context) {
        this(context, null);
    }

    public RecordWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidht = pixelsOf(context, 2);
        this.minHeight = pixelsOf(context, 4);
        this.distance = 2 * strokeWidht;

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFAB160);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidht);

        // Demo bars so the layout editor shows a waveform.
        if (isInEditMode()) {
            this.parts = Arrays.asList(5604, 4834, 3224, 1667, 7234, 640, 480, 24002);
        }

        paintBlur = new Paint();
        paintBlur.setColor(0x22FF8956);
        paintBlur.setStrokeWidth(pixelsOf(context, 4));
        paintBlur.setMaskFilter(new BlurMaskFilter(pixelsOf(context, 2), BlurMaskFilter.Blur.NORMAL));
    }

    private static int pixelsOf(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private ObjectAnimator createAnimator(int duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, SHIFT_PROPERTY, 0, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Unlike the playback view, the animation always starts here, with `duration` passed straight
     * to `setDuration`.
     */
    public void updateParts(List<Integer> parts, int duration) {
        this.parts = parts;
        invalidate();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = createAnimator(duration);
        animator.start();
    }

    /**
     * A sample of 32767 reaches 70% of the view height, and a zero sample still shows `minHeight`.
     */
    private float calculateHeight(final int val) {
        final float viewHeight = getHeight() * 0.7F;
        return minHeight + (viewHeight - minHeight) * (val / MAX_AMPLITUDE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first bar starts one stroke width past the right edge. For example, with width 300,
        // stroke 4 and a shift of 3, it is drawn at x=301 and then moves left as the shift grows
        // toward `distance`.
        float x = getWidth() + strokeWidht - shiftValue;
        for (int val : parts) {
            final float nextX = x - distance;

            final float val2 = calculateHeight(val);
            final float val2Blur = 1.2F * val2;
            final float centerY = getHeight() / 2.0F;
            final float yTop = centerY - val2 / 2;
            final float yTopBlur = centerY - val2Blur / 2;

            // The glow is drawn before the solid bar so the solid bar stays visible on top.
            canvas.drawLine(x, yTopBlur, x, yTopBlur + val2Blur, paintBlur);
            canvas.drawLine(x, yTop, x, yTop + val2, paint);
            // the first part drawn past the left edge ends the loop
            if (x < 0) break;
            x = nextX;
        }
    }
}

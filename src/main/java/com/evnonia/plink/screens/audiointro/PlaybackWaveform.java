/*
 * Draws a horizontal bar waveform of audio amplitudes centred on a current sample. The current
 * sample is drawn in white at the middle. Later samples are drawn as plain dark bars to the right,
 * and earlier ones as orange bars with a blurred glow to the left. `updateParts` swaps in a new
 * list and centre index, then starts an animator that slides every bar left by one bar spacing
 * over the given duration. Bar heights scale against `maxAmplitude`, which can come from a styled
 * attribute, the built-in sample list's maximum, or `setMaxAmplitude`.
 */
package com.evnonia.plink.screens.audiointro;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evnonia.plink.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackWaveform extends View {
    private static final float MAX_AMPLITUDE = 32767.0F;

    /**
     * The animator writes through this property, and `set` invalidates, so every animation frame
     * redraws the bars shifted left by `shiftValue` pixels.
     */
    private static final Property<PlaybackWaveform, Float> SHIFT_PROPERTY =
            new Property<PlaybackWaveform, Float>(Float.class, "shift-value") {
                @Override
                public Float get(PlaybackWaveform object) {
                    return object.shiftValue;
                }

                @Override
                public void set(PlaybackWaveform object, Float value) {
                    object.shiftValue = value;
                    object.invalidate();
                }
            };

    /**
     * Fixed bar values used when the `waveformSample` attribute is 0; the constructor centres
     * `position` on them and scales heights to their largest value.
     */
    private static final Integer[] SAMPLE_PAYWALL = new Integer[]{
            29, 45, 72, 98, 75, 80, 45, 36, 65, 98, 125, 89, 69, 66, 127, 89, 76, 80, 81, 49,
            21, 46, 65, 46, 107, 139, 106, 98, 77, 45, 15, 8, 24, 17, 7, 7, 15, 29,
            45, 72, 98, 76, 80, 45, 36, 65, 98, 125, 89, 69, 36, 15, 8, 15, 26, 41,
            66, 99, 127, 89, 76, 80, 81, 49, 21, 46, 65, 46, 107, 139, 106, 98, 77, 45,
            15, 8, 24, 17, 7, 7, 15, 29, 45, 72, 98, 75, 80, 45, 36, 65, 98, 125,
            89, 69, 66, 98, 77, 45, 15, 8, 24, 17, 7, 7, 15, 29, 45, 72, 98, 76
    };

    private final float strokeWidth;
    private final float minHeight;
    /**
     * Spacing between bar centres, and also the full travel of one shift animation.
     */
    private final float distance;

    private final Paint paint;
    private final Paint paintBlur;

    private ObjectAnimator animator;

    /**
     * `position` indexes the bar drawn at the centre, so it must be a valid index whenever `parts`
     * is non-empty.
     */
    private List<Integer> parts = new ArrayList<>(0);
    /**
     * A sample equal to this reaches 70% of the view height; larger samples draw taller.
     */
    private float maxAmplitude = MAX_AMPLITUDE;
    private float shiftValue;
    private int position;

    public PlaybackWaveform(Context context) {
        this(context, null);
    }

    public PlaybackWaveform(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidth = pixelsOf(context, 2);
        this.minHeight = pixelsOf(context, 4);
        this.distance = 2 * strokeWidth;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlaybackWaveform);
        if (a.hasValue(R.styleable.PlaybackWaveform_waveformMaxAmplitude)) {
            maxAmplitude = a.getFloat(R.styleable.PlaybackWaveform_waveformMaxAmplitude, MAX_AMPLITUDE);
        }
        if (a.hasValue(R.styleable.PlaybackWaveform_waveformSample)) {
            final int paywall = a.getInt(R.styleable.PlaybackWaveform_waveformSample, 0);
            // Only the value 0 is handled; any other value leaves `parts` empty, so `onDraw` draws
            // nothing.
            switch (paywall) {
                case 0:
                    this.parts = Arrays.asList(SAMPLE_PAYWALL);
                    this.position = this.parts.size() / 2;
                    this.maxAmplitude = getMax(this.parts);
                    break;
            }
        } else if (isInEditMode()) {
            this.parts = Arrays.asList(5604, 4834, 3224, 11667, 7234, 6640, 4850, 24002, 7878, 6273, 9899);
            this.position = 3;
        }
        a.recycle();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFAB160);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        paintBlur = new Paint();
        paintBlur.setColor(0x22FF8956);
        paintBlur.setStrokeWidth(pixelsOf(context, 4));
        paintBlur.setMaskFilter(new BlurMaskFilter(pixelsOf(context, 2), BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Seeds the maximum with the first element, so the list must not be empty.
     */
    private static int getMax(List<Integer> data) {
        int max = data.get(0);
        for (int val : data) {
            if (val > max) max = val;
        }
        return max;
    }

    /**
     * The cast truncates, e.g. 2dp at density 2.625 gives 5.25, which becomes 5 px.
     */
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
     * The running animator is cancelled first so two animators never write `shiftValue` at once.
     * With a duration of zero or less, no new slide starts and the shift keeps whatever value the
     * cancelled animator left.
     */
    public void updateParts(List<Integer> parts, int duration, int position) {
        this.parts = parts;
        this.position = position;
        invalidate();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (duration > 0) {
            animator = createAnimator(duration);
            animator.start();
        }
    }

    /**
     * No invalidate here, so the new scale shows on the next redraw.
     */
    public void setMaxAmplitude(float max) {
        this.maxAmplitude = max;
    }

    /**
     * With a height of 200 px and `minHeight` 8, a zero sample gives 8, a half-scale sample gives
     * 74 and a full-scale sample gives 140.
     */
    private float calculateHeight(final int val) {
        final float viewHeight = getHeight() * 0.7F;
        return minHeight + (viewHeight - minHeight) * (val / maxAmplitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (parts.isEmpty()) return;

        final float startX = getWidth() / 2.0F;
        final float centerY = getHeight() / 2.0F;

        // Step i draws the pair of bars i slots from the centre while both fit: with distance 8
        // and width 100, i runs to 6 because 8*7*2=112 exceeds 100.
        int i = 1;
        while (distance * i * 2 <= getWidth()) {
            // True means this step has no later sample on the right.
            boolean state = true;
            if (this.position + i < this.parts.size()) {
                state = false;
                final float rightX = startX + (float) i * distance - shiftValue;
                final int val = parts.get(this.position + i);
                drawPart(canvas, val, rightX, false);
            }
            if (this.position - i >= 0) {
                final float leftX = startX - (float) i * distance - shiftValue;
                final int val = parts.get(this.position - i);
                drawPart(canvas, val, leftX, true);
            } else if (state) {
                break;
            }
            i += 1;
        }

        // `drawPart` sets its own colour on each call, so this white does not carry over to the
        // next frame's bars.
        paint.setColor(0xFFFFFFFF);
        final float val = calculateHeight(parts.get(this.position));
        final float yTop = centerY - val / 2;
        final float yBottom = yTop + val;
        final float x = startX - shiftValue;
        canvas.drawLine(x, yTop, x, yBottom, paint);
        // The round caps are supplemented by circles of radius `strokeWidth` at both ends, so the
        // current bar's tips stand out.
        canvas.drawCircle(x, yTop, strokeWidth, paint);
        canvas.drawCircle(x, yBottom, strokeWidth, paint);
    }

    private void drawPart(Canvas canvas, int sample, float x, boolean past) {
        final float val = calculateHeight(sample);
        // The glow bar is 20% taller than the solid bar and is centred on the same midline.
        final float valBlur = 1.2F * val;

        final float centerY = getHeight() / 2.0F;
        final float yTop = centerY - val / 2;
        final float yTopBlur = centerY - valBlur / 2;

        // Only earlier samples get the glow, and it is drawn first so the solid bar lies on top.
        if (past) {
            canvas.drawLine(x, yTopBlur, x, yTopBlur + valBlur, paintBlur);
        }
        paint.setColor(past ? 0xFFFAB160 : 0xFF3F4B76);
        canvas.drawLine(x, yTop, x, yTop + val, paint);
    }
}

package com.evnonia.plink.wigets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that sizes one side from the other by an aspect ratio given as height divided by
 * width (0.5625 for 16:9). Until a ratio is set, or with a ratio that is not a positive number, it
 * measures as a plain ImageView.
 */
public class AspectRatioImageView extends AppCompatImageView {
    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    private boolean aspectRatioEnabled;
    private float aspectRatio;
    private int dominantMeasurement = MEASUREMENT_WIDTH;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width-driven: the height follows the measured width.
     */
    public void setAspectRatio(float aspectRatio) {
        setAspectRatio(true, aspectRatio, MEASUREMENT_WIDTH);
    }

    /**
     * dominantMeasurement is MEASUREMENT_WIDTH (the height follows the width) or
     * MEASUREMENT_HEIGHT (the width follows the height).
     */
    public void setAspectRatio(boolean enabled, float aspectRatio, int dominantMeasurement) {
        this.aspectRatioEnabled = enabled;
        this.aspectRatio = aspectRatio;
        this.dominantMeasurement = dominantMeasurement;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // NaN fails this test too, so a zero-sized source image keeps the plain measurement.
        if (!aspectRatioEnabled || !(aspectRatio > 0) || Float.isInfinite(aspectRatio)) {
            return;
        }
        if (dominantMeasurement == MEASUREMENT_HEIGHT) {
            int height = getMeasuredHeight();
            setMeasuredDimension(Math.round(height / aspectRatio), height);
        } else {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * aspectRatio));
        }
    }
}

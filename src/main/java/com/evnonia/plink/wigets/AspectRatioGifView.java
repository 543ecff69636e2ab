package com.evnonia.plink.wigets;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * GifImageView whose height follows its measured width by an aspect ratio given as height divided
 * by width (0.5 for a 200 x 100 gif). Until a positive ratio is set it measures as a plain
 * GifImageView.
 */
public class AspectRatioGifView extends GifImageView {
    private float aspectRatio;

    public AspectRatioGifView(Context context) {
        super(context);
    }

    public AspectRatioGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // NaN fails this test too, so a gif without a size keeps the plain measurement.
        if (aspectRatio > 0 && !Float.isInfinite(aspectRatio)) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * aspectRatio));
        }
    }
}

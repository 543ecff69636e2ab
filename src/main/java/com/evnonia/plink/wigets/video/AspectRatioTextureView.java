/*
 * Texture view that keeps a fixed width-to-height ratio: after the normal measure pass it keeps
 * one measured side and derives the other from the ratio. The ratio and the dominant side come
 * from styled XML attributes, defaulting to 16:9 with width dominant, and setAspectRatio replaces
 * the ratio and requests a new layout.
 */
package com.evnonia.plink.wigets.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.TextureView;

import com.evnonia.plink.R;

public class AspectRatioTextureView extends TextureView {
    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    private float aspectRatioW;
    private float aspectRatioH;
    private int dominantMeasurement;

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioTextureView);
        try {
            aspectRatioW = array.getFloat(R.styleable.AspectRatioTextureView_aspectRatioWidth, 16f);
            aspectRatioH = array.getFloat(R.styleable.AspectRatioTextureView_aspectRatioHeight, 9f);
            dominantMeasurement = array.getInt(R.styleable.AspectRatioTextureView_dominantMeasurement, MEASUREMENT_WIDTH);
        } finally {
            array.recycle();
        }
    }

    /**
     * The argument is height divided by width, since the width term becomes 1; for 0.5625 a 1080
     * px wide view measures 607 px high.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatioW = 1;
        this.aspectRatioH = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        float ratio = aspectRatioH / aspectRatioW;
        switch (dominantMeasurement) {
            case MEASUREMENT_WIDTH:
                width = getMeasuredWidth();
                // Width dominant: 1080 px at the default 16:9 gives 1080 * 0.5625 = 607.5,
                // truncated to 607.
                height = (int) (width * ratio);
                break;
            case MEASUREMENT_HEIGHT:
                height = getMeasuredHeight();
                // Height dominant: 900 px at 16:9 gives 900 * 16 / 9 = 1600 px wide.
                width = (int) (height * aspectRatioW / aspectRatioH);
                break;
            default:
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }
        setMeasuredDimension(width, height);
    }

}

/*
 * Draws one pulsing ring whose growth and fading are both driven by a single value from 0 to 1.
 * The static PROPERTY lets an ObjectAnimator set that value and redraw the view. onDraw maps the
 * value to radius and transparency.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;

import com.evnonia.plink.utils.ViewUtils;

public class AnalyzingCircleView extends View {

    /**
     * Each set from the animator stores the value and invalidates, so every animation frame
     * redraws the ring.
     */
    private static final Property<AnalyzingCircleView, Float> PROPERTY = new Property<AnalyzingCircleView, Float>(Float.class, "pulsing-percentage") {
        @Override
        public Float get(AnalyzingCircleView object) {
            return object.value;
        }

        @Override
        public void set(AnalyzingCircleView object, Float value) {
            object.value = value;
            object.invalidate();
        }
    };


    private float value = 0;

    private int baseColor = 0xFF0D8625;

    private final Paint paint = new Paint();


    public AnalyzingCircleView(Context context) {
        this(context, null);
    }

    public AnalyzingCircleView(Context context, AttributeSet attr) {
        super(context, attr);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics()));
        // The layout preview shows a half-grown ring, since no animator runs there.
        if(isInEditMode()) {
            value = 0.5F;
        }

    }


    /**
     * Runs from 0.1 rather than 0, so the ring starts as a small visible circle. Duration and
     * repetition are left to the caller.
     */
    public ObjectAnimator createAnimator() {
        return ObjectAnimator.ofFloat(this, PROPERTY, 0.1F, 1F);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // the circle fades out as it grows
        float percentageReversed = 1F - value;
        paint.setColor(ViewUtils.adjustAlpha(baseColor, percentageReversed));
        // Example: on a 200×100 view with a value of 0.5, the size is 100 and the radius is 25.
        // The factor passed to adjustAlpha is 0.5.
        float radius = (size / 2F) * value;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * Invalidates so the new color shows even when no animation is running.
     */
    public void setColor(int color) {
        this.baseColor = color;
        invalidate();
    }
}

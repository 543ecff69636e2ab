/*
 * Draws a filled circle centred in the view whose radius grows with a 0..1 value while the factor
 * passed to ViewUtils.adjustAlpha shrinks with it, giving an expanding, fading pulse.
 * createAnimator returns an ObjectAnimator that drives that value from 0.1 to 1.0 through the
 * private PROPERTY, whose setter invalidates the view so each animation frame triggers onDraw.
 * Callers configure duration and repetition on the returned animator and start it themselves.
 */
package com.evnonia.plink.screens.matching.cards;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class MatchingPulsingView extends View {

    /**
     * The setter calls invalidate as well as storing the value; without it an animator would
     * update the field but the circle would not redraw.
     */
    private static final Property<MatchingPulsingView, Float> PROPERTY = new Property<MatchingPulsingView, Float>(Float.class, "pulsing-percentage") {
        @Override
        public Float get(MatchingPulsingView object) {
            return object.value;
        }

        @Override
        public void set(MatchingPulsingView object, Float value) {
            object.value = value;
            object.invalidate();
        }
    };

    private float value = 0;
    private final Paint paint = new Paint();
    private final int baseColor;

    public MatchingPulsingView(Context context) {
        this(context, null);
    }

    public MatchingPulsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        baseColor = ContextCompat.getColor(context, R.color.plink_text_agressive_muted);
        // In the layout editor no animator runs, so a mid value makes the circle visible in
        // previews.
        if (isInEditMode()) {
            value = 0.5f;
        }
    }

    public ObjectAnimator createAnimator() {
        return ObjectAnimator.ofFloat(this, PROPERTY, 0.1f, 1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // Copied to a local so that radius and colour in one frame use the same value.
        float value = this.value;
        // The factor falls as the value rises: 0.5 * (1 - 0.1) = 0.45 at the animation start, 0 at
        // 1.0.
        paint.setColor(ViewUtils.adjustAlpha(baseColor, 0.5f * (1 - value)));
        // For a 200x100 view, size is 100, so the radius runs from 5 at value 0.1 to 50 at 1.0.
        canvas.drawCircle(x, y, size / 2f * value, paint);
    }
}

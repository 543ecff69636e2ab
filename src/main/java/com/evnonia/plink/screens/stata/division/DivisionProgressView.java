/*
 * Custom view drawing a horizontal bar along its bottom edge: a grey 4dp track across the full
 * width, an orange segment over the first value fraction of it, and three 1dp white full-height
 * ticks at the left edge, middle and right edge.
 */
package com.evnonia.plink.screens.stata.division;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evnonia.plink.utils.ViewUtils;

public class DivisionProgressView extends View {

    private float value;

    public DivisionProgressView(Context context) {
        this(context, null);
    }

    public DivisionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            value = 0.4f;
        }
    }

    /**
     * Takes a fraction of the width and does not clamp it: 0.5 on a 200px-wide view fills to x =
     * 100.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = ViewUtils.dpToPx(getContext(), 4f);
        // One static Paint serves every instance, so style, colour and width are all reset on each
        // draw.
        Paint paint = PAINT;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#8b8b8b"));
        paint.setStrokeWidth(strokeWidth);
        float h = getHeight();
        float right = getWidth();
        // Raises the line by half its stroke so it stays inside the view.
        float y = h - strokeWidth / 2f;
        canvas.drawLine(0f, y, getWidth(), y, paint);
        paint.setColor(Color.parseColor("#ff893b"));
        canvas.drawLine(0f, y, right * value, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        float dp = ViewUtils.dpToPx(getContext(), 1f);
        canvas.drawRect(0f, 0f, dp, h, paint);
        canvas.drawRect(right / 2f, 0f, right / 2f + dp, h, paint);
        canvas.drawRect(right - dp, 0f, right, h, paint);
    }

    private static final Paint PAINT = new Paint();

    static {
        PAINT.setStyle(Paint.Style.STROKE);
    }
}

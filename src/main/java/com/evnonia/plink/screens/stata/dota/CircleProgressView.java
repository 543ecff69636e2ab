/*
 * Custom view that draws a half-ring gauge: the whole upper semicircle in the road colour, then an
 * arc of the same ring in the progress colour that covers the progress fraction of 180 degrees.
 * Colours, stroke width, starting value and rounded ends are read once from styled XML attributes
 * in the constructor. setValue changes the fraction and requests a redraw, and onDraw works out
 * centre and radius again from the current size on each pass.
 */
package com.evnonia.plink.screens.stata.dota;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class CircleProgressView extends View {
    private Paint PAINT = new Paint();

    private float circleStrokeWidth;

    private int circleRoadColor;

    private int circleProgressColor;

    /**
     * Fraction of the half circle to fill; onDraw multiplies it by 180 degrees, so 0.5 gives a 90
     * degree arc.
     */
    private float circleProgressValue;

    private boolean shouldRound;




    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        PAINT = new Paint();
        PAINT.setAntiAlias(true);
        PAINT.setDither(true);
        PAINT.setStyle(Paint.Style.STROKE);

        initializeAttributes(context, attrs);
    }

    private float getWidthF() {
        return getWidth();
    }

    private float getHeightF() {
        return getHeight();
    }

    public void setValue(float value) {
        circleProgressValue = value;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidthF();
        float base = width / 2;
        float baseEnd = getHeightF() - circleStrokeWidth;

        // Android measures angles clockwise from 3 o'clock, so starting at 180 and sweeping 180
        // traces the upper half from left to right.
        final float startAngle = 180;
        final float sweepAngle = 180;

        float baseStart = baseEnd;

        float radius;

        // Radius is the smaller of half the width and height minus stroke, so the ring fits both
        // ways; width 200, height 120, stroke 8 gives base 100 and baseEnd 112, so radius 100, and
        // 96 after the half-stroke inset.
        if (base == baseEnd || base > baseEnd) {
            radius = baseEnd;
        } else {
            radius = base;
        }

        if (shouldRound) {
            PAINT.setStrokeCap(Paint.Cap.ROUND);
            PAINT.setStrokeJoin(Paint.Join.ROUND);
        }

        PAINT.setStrokeWidth(circleStrokeWidth);

        drawArcLoading(circleStrokeWidth, base, baseStart, radius - circleStrokeWidth / 2,
                circleRoadColor, PAINT, canvas, startAngle, sweepAngle);
        // Drawn after the road so it paints over it, from the same start angle so progress grows
        // from the left end.
        drawArcLoading(circleStrokeWidth, base, baseStart, radius - circleStrokeWidth / 2,
                circleProgressColor, PAINT, canvas, startAngle, circleProgressValue * 180);
    }

    private void initializeAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        try {
            circleRoadColor = typedArray.getColor(R.styleable.CircleProgressView_circle_road_color, Color.RED);
            circleProgressColor = typedArray.getColor(R.styleable.CircleProgressView_circle_progress_color, Color.BLUE);
            circleStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressView_circle_stroke_width, ViewUtils.dpToPx(context, 8f));
            circleProgressValue = typedArray.getFloat(R.styleable.CircleProgressView_circle_progress_value, 0.4f);
            shouldRound = typedArray.getBoolean(R.styleable.CircleProgressView_circle_round, true);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
    }

    private void drawArcLoading(float strokeWidth, float base, float baseStart, float radius, int roadColor, Paint PAINT, Canvas canvas, float startAngle, float sweepAngle) {
        PAINT.setColor(roadColor);
        PAINT.setStrokeWidth(strokeWidth);

        // Square bounds centred on (base, baseStart), so the arc is circular, not oval.
        float left = base - radius;
        float top = baseStart - radius;
        float right = base + radius;
        float bottom = baseStart + radius;

        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, PAINT);
    }
}

/*
 * Draws one row of a line chart: a white point at the horizontal center for its value, red lines
 * out to where the neighbours' points sit half a width beyond each edge, and a gradient fill under
 * them. Since the neighbour points are placed at -width/2 and width*1.5, equally wide adjacent
 * rows draw matching slopes that meet at the shared edge. A missing neighbour takes the row's own
 * value, giving a flat end. The gradient depends on the view height, so it is rebuilt in
 * onSizeChanged.
 */
package com.evnonia.plink.screens.stata.apex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class EntryView extends View {
    private final Paint paint = new Paint();
    private final float pointRadius;
    private LinearGradient gradient;

    /**
     * A null neighbour means this row is at an end of the chart.
     */
    private Float before;
    private float value;
    private Float after;

    private final Path path = new Path();

    public EntryView(Context context) {
        this(context, null);
    }

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);

        if (isInEditMode()) {
            before = 0.2f;
            value = 0.7f;
            after = 0.6f;
        }

        paint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                context.getResources().getDisplayMetrics()
        ));

        pointRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3.0f,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Maps a 0..1 value into the padded height, with 1 at the top; for example, with height 100
     * and 10 pixels of padding at top and bottom, the available height is 80 and 0.5 maps to 10 +
     * 80 - 40 = 50.
     */
    private float getY(float value) {
        final float availableHeight = getAvailableHeight();
        return getPaddingTop() + availableHeight - (availableHeight * value);
    }

    public void setValues(Float before, float value, Float after) {
        this.before = before;
        this.value = value;
        this.after = after;
        invalidate();
    }

    private float getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Fades from translucent red at the top to transparent at the bottom across the full
        // height; onDraw uses this shader, so it must be built before the first draw, which
        // Android layout does by calling onSizeChanged first.
        gradient = new LinearGradient(0, 0, 0, h, 0x66ff4655, 0x00111111, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float width = getWidth();
        // The fill reaches down to the bottom padding edge, not to the bottom of the view.
        final float height = getHeight() - getPaddingBottom();

        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);

        //paint gradient below
        path.reset();

        final float beforeY = before != null ? before : value;
        final float afterY = after != null ? after : value;

        final float pointX = width / 2;
        final float pointY = getY(value);

        // The fill polygon starts half a width left of the view, below the previous row's point,
        // then runs along both slopes and back down on the right.
        path.moveTo(-(width / 2), height);
        //before
        path.lineTo(-(width / 2), getY(beforeY));

        //center point
        path.lineTo(pointX, pointY);

        //after
        path.lineTo(width + (width / 2), getY(afterY));

        //extend half a width past the right edge, mirroring the left side
        path.lineTo(width + (width / 2), height);
        path.close();

        canvas.drawPath(path, paint);

        // The shader is cleared so the lines draw in one solid color instead of the gradient.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4655);

        canvas.drawLine(-(width / 2), getY(beforeY), pointX, pointY, paint);

        canvas.drawLine(pointX, getY(value), width + (width / 2), getY(afterY), paint);

        //point
        paint.setStyle(Paint.Style.FILL);
        // The white dot is drawn last so it covers the joint of the two lines.
        paint.setColor(0xffffffff);
        canvas.drawCircle(pointX, pointY, pointRadius, paint);
    }
}

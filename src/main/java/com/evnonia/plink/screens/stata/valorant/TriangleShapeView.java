/*
 * Fills a right triangle inside the padded area. Its right angle sits at the bottom-end corner,
 * and the long side rises from bottom-start to top-end. Each constructor sets the same default
 * fill color, antialiasing and fill style, and setColor can change the color afterwards.
 */
package com.evnonia.plink.screens.stata.valorant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleShapeView extends View {

    private final Paint paint = new Paint();
    private final Path path;

    public TriangleShapeView(Context context) {
        super(context);
        paint.setColor(0xFFFF4655);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4655);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF4655);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * Changes only the paint, so the new color appears at the next draw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared on each draw so that points from an earlier size do not pile up.
        path.reset();

        int width = getWidth();
        int height = getHeight();

        // With a 100 by 50 view and no padding, the points are (0,50), then (100,0), then
        // (100,50), then back to (0,50).
        path.moveTo(getPaddingStart(), height - getPaddingBottom());
        path.lineTo(width - getPaddingEnd(), getPaddingTop());
        path.lineTo(width - getPaddingEnd(), height - getPaddingBottom());
        path.lineTo(getPaddingStart(), height - getPaddingBottom());

        path.close();

        canvas.drawPath(path, paint);
    }
}

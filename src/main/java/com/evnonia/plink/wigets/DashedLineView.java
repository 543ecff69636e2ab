/*
 * Draws one dashed line along the top edge of a wide view or the left edge of a tall one, choosing
 * the direction from the measured size on each draw. Stroke width, color, dash length and gap are
 * read from XML attributes once, and only the color can change afterwards, through setLineColor.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.evnonia.plink.R;

public class DashedLineView extends View {

    private PathEffect effects;
    private Paint paint;
    private Path path;

    private int mLineColor;

    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Defaults are 2dp dashes, 2dp gaps and a 1dp stroke. pixelsOf truncates, so at density
        // 1.5 the 1dp stroke becomes 1 px.
        int defaultDash = pixelsOf(context, 2);
        int defaultGap = pixelsOf(context, 2);
        int defaultLineStrokeWidth = pixelsOf(context,1);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView);

        try {
            int lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.DashedLineView_dlvLineStrokeWidth, defaultLineStrokeWidth);
            mLineColor = typedArray.getColor(R.styleable.DashedLineView_dlvLineColor, Color.GRAY);
            int dashWidth = typedArray.getDimensionPixelSize(R.styleable.DashedLineView_dlvSegmentWidth, defaultDash);
            int dashGap = typedArray.getDimensionPixelSize(R.styleable.DashedLineView_dlvDashGap, defaultGap);

            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineStrokeWidth);
            paint.setColor(mLineColor);

            path = new Path();

            // The intervals alternate on and off lengths, and the repeated pair gives the same
            // pattern. Phase 0 starts the line with a dash at its origin.
            effects = new DashPathEffect(new float[]{dashWidth, dashGap, dashWidth, dashGap}, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public void setLineColor(int lineColor) {
        this.mLineColor = lineColor;
        paint.setColor(lineColor);
        invalidate();
    }

    private static int pixelsOf(Context context, float dips) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, displayMetrics);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(effects);
        int viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();
        // The path is reused across draws, so it is cleared before the single segment is added.
        path.reset();
        path.moveTo(0, 0);
        // A square view counts as horizontal. For example, 100x2 draws from (0,0) to (100,0),
        // while 2x100 draws to (0,100).
        if (viewHeight <= viewWidth) {
            //显示水平方向虚线 horizontal
            path.lineTo(viewWidth, 0);
        } else {
            //显示垂直方向虚线   vertical
            path.lineTo(0,viewHeight);
        }
        canvas.drawPath(path, paint);
    }

}

/*
 * Draws a column of right-aligned scale labels whose vertical positions use the same
 * value-to-height mapping and the same 8 dp top and 32 dp bottom padding as the chart view. When
 * both views share a height, a label with value v lines up with chart points of value v. The width
 * is measured from the widest title, and setGradations re-measures and redraws.
 */
package com.evnonia.plink.screens.stata.tft.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TftChartScaleView extends View
{
    private final Paint paint = new Paint();

    private List<Gradation> gradations = new ArrayList<>();

    private final float topPadding;
    private final float bottomPadding;
    private final float sidePadding;
    private final float textSize;

    public TftChartScaleView(Context context)
    {
        this(context, null);
    }

    public TftChartScaleView(Context context, AttributeSet attrs)
    {
        // Fields are assigned after the super call so that getContext() is usable; the
        // one-argument constructor delegates here.
        super(context, attrs);

        topPadding = dp2Px(getContext(), 8);
        bottomPadding = dp2Px(getContext(), 32);
        sidePadding = dp2Px(getContext(), 8);
        textSize = dp2Px(getContext(), 10);

        // Layout preview sample labels at the top, middle and bottom of the scale.
        if (isInEditMode())
        {
            gradations.add(new Gradation(1, "1"));
            gradations.add(new Gradation(0.5f, "0.5"));
            gradations.add(new Gradation(0, "0"));
        }

        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
    }

    /**
     * requestLayout is needed because the measured width depends on the widest title; invalidate
     * redraws the labels.
     */
    public void setGradations(List<Gradation> gradations)
    {
        this.gradations = gradations;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float h = getHeight() - topPadding - bottomPadding;

        for (Gradation gradation : gradations)
        {
            String title = gradation.getTitle();

            float titleWidth = paint.measureText(title);

            // Right-aligns each title, leaving sidePadding between its end and the view's right
            // edge.
            float xf = getWidth() - titleWidth - sidePadding;
            // Adding half the text size to the baseline roughly centres the glyphs on the value's
            // line; at density 1 with a 200 px height, h = 160, so value 0.5 gives 8 + 80 + 5 =
            // 93.
            float yf = topPadding + (h - gradation.getValue() * h) + textSize / 2;

            canvas.drawText(title, xf, yf, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Widest measured title; an empty list leaves it at 0, so the width becomes just twice
        // sidePadding.
        float titleWidth = 0;

        for (Gradation gradation : gradations)
        {
            float w = paint.measureText(gradation.getTitle());
            if (titleWidth < w)
            {
                titleWidth = w;
            }
        }

        // For example, titles 20 and 30 px wide with 8 px padding give 30 + 16 = 46 px.
        int desiredWidth = (int) (titleWidth + sidePadding * 2);

        setMeasuredDimension(getMeasurement(widthMeasureSpec, desiredWidth),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private static int getMeasurement(int measureSpec, int defaultValue)
    {
        int result = defaultValue;
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (MeasureSpec.getMode(measureSpec))
        {
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return result;
    }

    private static float dp2Px(Context context, float dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * Draws a line chart of dated values in which each item gets a fixed-width column, consecutive
 * points are joined by line segments, the area under the line is filled with a vertical gradient,
 * and every second column gets a vertical divider with time and date labels. onMeasure sizes the
 * width from the item count. onSizeChanged builds the gradient for the current height. onDraw maps
 * each value to a y position inside the band between the top and bottom dividers. setItems
 * triggers both a new layout and a redraw, because width and drawing both depend on the list.
 */
package com.evnonia.plink.screens.stata.tft.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TftChartInternalView extends View
{
    private final Paint paint = new Paint();
    private List<ChartItem> items = new ArrayList<>();
    /**
     * Rebuilt on every size change so that it spans the current height; onDraw uses it only for
     * the area fill.
     */
    private LinearGradient gradient;

    /**
     * Horizontal step between consecutive points, and one column per item in the measured width.
     */
    private final float itemWidth;
    private final float sidePadding;
    private final float topPadding;
    private final float bottomPadding;
    private final float textSize;
    private final float textBottomMargin;

    private final DateFormat timeFormat;
    private final DateFormat dateFormat;

    private final int colorLine;
    private final int colorText;
    private final int colorDividers;
    private final int colorGradientStart;
    private final int colorGradientEnd;

    {
        // Instance initializer runs after the View super constructor, so getContext() is usable
        // here; every size is converted from dp to pixels for the current display density.
        itemWidth = dp2Px(getContext(), 32);
        sidePadding = dp2Px(getContext(), 16);
        topPadding = dp2Px(getContext(), 8);
        bottomPadding = dp2Px(getContext(), 32);
        textSize = dp2Px(getContext(), 10);
        textBottomMargin = dp2Px(getContext(), 8);

        timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());

        colorLine = Color.parseColor("#dfbd63");
        colorText = Color.parseColor("#918c7e");
        colorDividers = Color.parseColor("#21282e");
        colorGradientStart = Color.parseColor("#29171d22");
        colorGradientEnd = Color.parseColor("#299c782b");

        // One stroke width serves dividers and segments, and one text size serves both the time
        // and the date label.
        paint.setStrokeWidth(dp2Px(getContext(), 1));
        paint.setTextSize(textSize);

        // In the layout editor preview, four sample points give the chart something to draw; at
        // runtime the list starts empty and nothing is drawn until setItems supplies at least two
        // items.
        if (isInEditMode())
        {
            items.add(new ChartItem(new Date(), 0.3f));
            items.add(new ChartItem(new Date(), 0.5f));
            items.add(new ChartItem(new Date(), 0.8f));
            items.add(new ChartItem(new Date(), 0.2f));
        }
    }

    private final Path path = new Path();

    public TftChartInternalView(Context context)
    {
        this(context, null);
    }

    public TftChartInternalView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Keeps the passed list; requestLayout is needed because the measured width grows by itemWidth
     * per item, and invalidate redraws with the new points. A null list would throw in onMeasure
     * and onDraw.
     */
    public void setItems(List<ChartItem> items)
    {
        this.items = items;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Gradient runs from the top edge down to the bottom divider; MIRROR mode repeats it
        // beyond that range.
        gradient = new LinearGradient(0, 0, 0, h - bottomPadding, colorGradientStart, colorGradientEnd, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Reset comes before the early return so that the fill shape from a previous draw never
        // carries over.
        path.reset();

        // With fewer than two points there is no segment to draw, so even the dividers are
        // skipped.
        if (items.size() < 2) return;

        // Centre of the first column: half a column in from the side padding.
        float x = sidePadding + itemWidth / 2f;

        paint.setColor(colorDividers);
        // The previous draw leaves the gradient on the shared paint, so it is cleared here to give
        // dividers and segments plain colours.
        paint.setShader(null);

        canvas.drawLine(0, topPadding, getWidth(), topPadding, paint);
        canvas.drawLine(0, getHeight() - bottomPadding, getWidth(), getHeight() - bottomPadding, paint);

        // The path starts on the baseline beneath the first point, so the filled area closes along
        // the bottom divider.
        path.moveTo(x, topPadding + getChartHeight());
        for (int i = 0; i < items.size(); i++)
        {
            if (i > 0) x += itemWidth;

            ChartItem item = items.get(i);
            float yFrom = getItemY(item.getValue());

            path.lineTo(x, yFrom);

            // The last item has no successor, so n items give n-1 segments, each drawn from this
            // column to the next.
            ChartItem nextItem = i < items.size() - 1 ? items.get(i + 1) : null;

            if (nextItem != null)
            {
                paint.setColor(colorLine);

                float yTo = getItemY(nextItem.getValue());

                canvas.drawLine(x, yFrom, x + itemWidth, yTo, paint);
            }

            // Labels and dividers go only on even indices; with 5 items, columns 0, 2 and 4 get
            // them.
            if (i % 2 == 0)
            {
                paint.setColor(colorDividers);
                canvas.drawLine(x, topPadding, x, topPadding + getChartHeight(), paint);

                paint.setColor(colorText);

                // Centres the label on the column by moving left half of its measured width.
                float xf = x - paint.measureText(timeFormat.format(item.getDate())) / 2;
                float yf = getHeight() - textBottomMargin;
                canvas.drawText(timeFormat.format(item.getDate()), xf, yf, paint);

                float tw = paint.measureText(dateFormat.format(item.getDate()));

                float xd = x - tw / 2;
                // The date line sits one text height above the time line, which itself sits
                // textBottomMargin above the bottom edge.
                float yd = yf - textSize;
                canvas.drawText(dateFormat.format(item.getDate()), xd, yd, paint);
            }
        }
        // After the loop, x is the last point's column; the path drops to the baseline there and
        // runs back to sidePadding to close the area.
        path.lineTo(x, topPadding + getChartHeight());

        path.lineTo(sidePadding, topPadding + getChartHeight());

        // The paint keeps its default fill style, so the closed path is filled with the gradient
        // instead of being outlined.
        paint.setShader(gradient);
        canvas.drawPath(path, paint);

    }

    private float getChartHeight()
    {
        return getHeight() - bottomPadding - topPadding;
    }

    /**
     * Value 0 maps to the bottom divider and value 1 to the top one; at density 1 with a 200 px
     * height, h = 160, so value 0.25 gives 160 - 40 + 8 = 128. The value is not clamped.
     */
    private float getItemY(float value)
    {
        float h = getChartHeight();
        return h - value * h + topPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // At density 1, four items give 4*32 + 2*16 = 160 px before the parent's spec is applied.
        int desiredWidth = (int) (items.size() * itemWidth + sidePadding * 2);

        setMeasuredDimension(getMeasurement(widthMeasureSpec, desiredWidth),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * AT_MOST caps the desired size at the spec size, EXACTLY takes the spec size, and UNSPECIFIED
     * keeps the desired size.
     */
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

    /**
     * Converts density-independent pixels to pixels using the display metrics of the context's
     * resources.
     */
    private static float dp2Px(Context context, float dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

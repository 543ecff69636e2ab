/*
 * Draws the value axis for a line chart and hosts the DiagramView that draws the data. setEntries
 * takes the largest value, with a floor of 1, multiplies it by 1.5 for headroom, and passes that
 * range to the inner view. It also keeps the same max for its own labels. onDraw then draws five
 * horizontal grid lines labelled evenly from min to max. Both views use a 16dp vertical padding,
 * so their y scales line up when the two share the same height.
 */
package com.evnonia.plink.screens.stata.codmw.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class CoDMWDiagram extends FrameLayout {

    /**
     * Shared by all instances. It formats labels with at most two decimals, no trailing zeros and
     * a space as the grouping separator, so 1234.5 becomes "1 234.5" when the default locale uses
     * a dot for decimals. The decimal separator still comes from the default locale.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();

    static {
        DECIMAL_FORMAT.setGroupingUsed(true);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
        DECIMAL_FORMAT.setMinimumFractionDigits(0);
        DecimalFormatSymbols symbols = DECIMAL_FORMAT.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        DECIMAL_FORMAT.setDecimalFormatSymbols(symbols);
    }

    private final Paint paint = new Paint();
    private final float diagramPadding;
    private final float linesXOffset;
    private final DiagramView diagramView;
    private final int gradationCount;
    private final int lineColor;
    private final int textColor;
    private final float textSize;
    private final float textXOffset;
    private List<Entry> entries = new ArrayList<>();
    private float min = 0f;
    private float max = 1f;

    public CoDMWDiagram(Context context) {
        this(context, null);
    }

    public CoDMWDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own onDraw by default. Without this call, the grid lines and
        // labels would never be drawn.
        setWillNotDraw(false);
        diagramPadding = ViewUtils.dpToPx(context, 16);
        linesXOffset = ViewUtils.dpToPx(context, 32);
        gradationCount = 5;
        inflate(context, R.layout.view_codmw_diagram, this);
        diagramView = findViewById(R.id.diagramView);
        lineColor = Color.parseColor("#252525");
        textColor = Color.parseColor("#6e7b93");
        textSize = ViewUtils.dpToPx(context, 12);
        textXOffset = 0f;
        paint.setStyle(Style.STROKE);

        paint.setStrokeWidth(ViewUtils.dpToPx(context, 1));
        paint.setTextSize(textSize);

        // Sample data for the layout preview
        if (isInEditMode() && (entries.isEmpty())) {
            entries.add(new Entry(0.5f));
            entries.add(new Entry(0.45f));
            entries.add(new Entry(0.3f));
            entries.add(new Entry(0.36f));
            entries.add(new Entry(0.7f));
            entries.add(new Entry(1.0f));
            diagramView.setEntries(0, 2, entries);
        }
    }

    /**
     * The list is kept by reference, not copied. Example: values 0.4 and 4 give max 4, scaled to
     * 6. Values all below 1 give max 1.5. min is never changed here, so the range always starts at
     * 0.
     */
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
        max = 1;

        for (Entry entry : entries) {
            if (entry.getValue() > max) {
                max = entry.getValue();
            }
        }
        max *= 1.5f;

        diagramView.setEntries(min, max, entries);
        invalidate();
    }

    private float getWidthF() {
        return getWidth();
    }

    private float getHeightF() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float height = getHeightF() - diagramPadding * 2f;


        // With five gradations, index takes the values 0, 0.25, 0.5, 0.75 and 1. With max 6, the
        // labels read 0, 1.5, 3, 4.5 and 6 from bottom to top.
        for (int i = 0; i < gradationCount; i++) {
            final float index = (float) i / (gradationCount - 1);
            // index 0 puts the line diagramPadding above the bottom edge, and index 1 puts it
            // diagramPadding below the top edge.
            final float y = getHeightF() - (height * index + diagramPadding);
            paint.setStyle(Style.STROKE);
            paint.setColor(lineColor);
            // Lines start at linesXOffset, which leaves the left 32dp free for the labels drawn at
            // textXOffset.
            canvas.drawLine(linesXOffset, y, getWidthF(), y, paint);

            paint.setStyle(Style.FILL);
            paint.setColor(textColor);
            final float value = min + (index * (max - min));
            // Adding half the text size to the baseline roughly centres the label on its grid
            // line.
            canvas.drawText(DECIMAL_FORMAT.format(value), textXOffset, y + textSize / 2f, paint);
        }
    }
}

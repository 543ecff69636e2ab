/*
 * Draws a ring chart: each Entry is a coloured arc covering a fraction of the full circle. Arcs
 * run clockwise from the top, one after another, in list order, with a 24dp stroke. setEntries
 * replaces the list and triggers a redraw.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoughnutView extends View {

    private final Paint paint;
    /**
     * Starts empty, so onDraw draws nothing until setEntries is called, except in the layout
     * editor.
     */
    private List<Entry> entries = new ArrayList<>(0);

    public DoughnutView(Context context) {
        this(context, null);
    }

    public DoughnutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoughnutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // The 24dp thickness is converted to pixels for the current screen density.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Only in the layout editor does the view show sample entries; their fractions add up to
        // 1.0, a full ring.
        if (isInEditMode()) {
            entries.addAll(Arrays.asList(
                new Entry(0xff60c93a, .032f),
                new Entry(0xff9a57ea, .100f),
                new Entry(0xffff9600, .150f),
                new Entry(ViewUtils.adjustAlpha(Color.WHITE, .3f), .718f)
            ));
        }
    }

    public void setEntries(List<Entry> entries) {
        // The list is kept as given, not copied, so changing it later shows up on the next redraw.
        this.entries = entries;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sx = getWidth();
        float sy = getHeight();
        // Half the stroke is subtracted because the stroke is centred on the arc path. For
        // example, a 200x300 px view with a 48 px stroke gets radius 100 - 24 = 76, so the outer
        // edge touches the narrower side.
        float radius = sx < sy
            ? sx / 2 - paint.getStrokeWidth() / 2
            : sy / 2 - paint.getStrokeWidth() / 2;

        // On a Canvas, 0 degrees is at three o'clock and angles grow clockwise, so 270 is the top.
        // For parts .25 and .5, the arcs cover 270 to 360 and 360 to 540.
        float prevLen = 270f;
        for (int i = 0, n = entries.size(); i < n; ++i) {
            Entry entry = entries.get(i);
            // A part of 1.0 is a full circle; if the parts add up to less than 1, the ring stays
            // open.
            float len = entry.part * 360f;
            paint.setColor(entry.color);
            drawArcLoading(sx / 2, sy / 2, radius, paint, canvas, prevLen, len);
            prevLen += len;
        }
    }

    private static void drawArcLoading(float cx, float cy, float r, Paint paint, Canvas canvas, float start, float angle) {
        // A square of side 2r around the centre; the bottom works out to cy + r.
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy - r + r + r);
        canvas.drawArc(oval, start, angle, false, paint);
    }

    /**
     * A colour as an ARGB int, and part as a fraction of the full 360 degrees.
     */
    public static final class Entry {
        final int color;
        final float part;

        public Entry(int color, float part) {
            this.color = color;
            this.part = part;
        }
    }
}

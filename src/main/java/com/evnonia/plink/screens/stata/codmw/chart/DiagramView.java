/*
 * Draws chart entries as an area chart. It builds one closed path through the points, fills it
 * with a vertical gradient, strokes the same path in a solid colour, and then marks each point
 * with a ring of two circles. Each entry gets a 32dp slot, and its point sits at the slot's
 * centre. The preferred width is therefore slot width times entry count, so setEntries requests a
 * new layout as well as a redraw. Values map linearly from min..max onto the height minus 16dp
 * padding at the top and bottom.
 */
package com.evnonia.plink.screens.stata.codmw.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DiagramView extends View {

    /**
     * One Paint is used for the fill, the stroke and the circles. Its style, colour and shader are
     * set before each use, so the order of steps in onDraw matters.
     */
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final float padding;
    private final float pixelsPerItem;
    private final float outerRadius;
    private final float innerRadius;
    private final int outerCircleColor;
    private final int innerCircleColor;
    private final int gradientColorStart;
    private final int gradientColorEnd;
    private final int lineColor;
    private final float lineWidth;
    private List<Entry> entries = new ArrayList<>();
    private float min;
    private float max;
    private LinearGradient gradient;
    public DiagramView(Context context) {
        this(context, null);
    }

    public DiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeJoin(Join.ROUND);
        // Rounds every corner of the path with a 12dp radius, which smooths the line. At sharp
        // turns the drawn line can pass slightly inside the circle centres.
        paint.setPathEffect(new CornerPathEffect(ViewUtils.dpToPx(context, 12)));

        padding = ViewUtils.dpToPx(context, 16);
        pixelsPerItem = ViewUtils.dpToPx(context, 32);

        innerRadius = ViewUtils.dpToPx(context, 3);
        outerRadius = ViewUtils.dpToPx(context, 6);

        outerCircleColor = Color.parseColor("#3882ff");
        innerCircleColor = Color.parseColor("#eee8e8");
        lineColor = Color.parseColor("#3882ff");
        gradientColorStart = Color.parseColor("#903882ff");
        this.gradientColorEnd = Color.parseColor("#003882ff");

        this.lineWidth = ViewUtils.dpToPx(context, 2);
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


        // Returning early here is needed because the path building below reads entries.get(0) and
        // the last entry.
        if (entries.isEmpty()) return;
        final float height = getHeightF() - padding * 2f;

        // The path starts at the bottom left, rises to the first value at x 0, then runs through
        // each point centre. It continues flat at the last value to the right edge, drops to the
        // bottom and returns to the start. The result is a closed area. With 32dp slots, three
        // entries sit at x 16, 48 and 80dp.
        path.reset();
        path.moveTo(0, getHeightF());
        float y = calculatePointY(height, entries.get(0));
        path.lineTo(0, y);
        y = calculatePointY(height, entries.get(0));
        path.lineTo(calculatePointX(0), y);
        // Index 0 is skipped because its point was already added just above.
        for (int i = 0; i < entries.size(); i++) {
            if (i == 0) continue;
            Entry entry = entries.get(i);
            path.lineTo(calculatePointX(i), calculatePointY(height, entry));
        }
        Entry entry = entries.get(entries.size() - 1);
        path.lineTo(getWidthF(), calculatePointY(height, entry));
        path.lineTo(getWidthF(), getHeightF());
        path.lineTo(0, getHeightF());

        paint.setStyle(Style.FILL);
        paint.setStrokeWidth(lineWidth);
        // The gradient is built once, at first draw, from the height at that moment. It is then
        // reused and is not rebuilt if the height changes later.
        if (gradient == null){
            gradient = new LinearGradient(0, 0, 0, getHeightF(), gradientColorStart, gradientColorEnd,
                            Shader.TileMode.MIRROR);
        }
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
        // The shader is cleared so that the stroke and the circles use plain colours.
        paint.setShader(null);

        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);
        // The stroke follows the whole closed path, so it also traces the right edge, the bottom
        // edge and the left edge of the filled area.
        canvas.drawPath(path, paint);

        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            final float x = calculatePointX(i);
            final float currentY = calculatePointY(height, e);

            paint.setStyle(Style.FILL);
            paint.setColor(outerCircleColor);
            // Drawing the 3dp inner circle over the 6dp outer one leaves a 3dp coloured ring
            // around a light centre.
            canvas.drawCircle(x, currentY, outerRadius, paint);
            paint.setColor(innerCircleColor);
            canvas.drawCircle(x, currentY, innerRadius, paint);

        }
    }

    /**
     * Maps min to padding above the bottom edge and max to padding below the top edge. Example:
     * view height 200px, padding 16px, usable height 168px, min 0, max 6, value 3. The percentage
     * is 0.5, giving y = 200 - (84 + 16) = 100.
     */
    private float calculatePointY(float height, Entry entry) {
        final float value = entry.getValue();
        final float percentage = (value - min) / (max - min);
        return getHeightF() - (height * percentage + padding);
    }

    /**
     * Centres a point in its slot. Index 2 gives 2.5 slot widths, which is 80dp.
     */
    private float calculatePointX(int index) {
        return index * pixelsPerItem + pixelsPerItem / 2f;
    }

    public void setEntries(float min, float max, List<Entry> entries) {
        this.entries = entries;
        this.min = min;
        this.max = max;
        // requestLayout is needed because the measured width depends on the entry count. A plain
        // invalidate would keep the old width.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast applies to pixelsPerItem before the multiplication, so any fraction is dropped
        // once per slot. At 2x density, 6 entries prefer 64 × 6 = 384px. Height follows the
        // standard default sizing.
        setMeasuredDimension(getMeasurement(widthMeasureSpec,
                (int) pixelsPerItem * entries.size()),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Resolves one dimension from a MeasureSpec and the preferred size, which here is the width
     * from the entry count.
     */
    private static int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            // UNSPECIFIED mode gives the full preferred width, so the view can be wider than its
            // parent.
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }

}

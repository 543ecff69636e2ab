/*
 * Draws a point chart of named values above a horizontal baseline. setEntries copies the entries,
 * sizes the xs and ys arrays to match, picks one of two color sets and requests a redraw. onDraw
 * then scales each value against the largest one and places the points evenly across the width. It
 * fills a shape under the points, joins them with lines and draws a gradient bar, a ring, the
 * value and the name for each. PATH and PAINT are static, so every instance resets and restyles
 * the same objects on each draw.
 */
package com.evnonia.plink.screens.stata.wot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WotDiagramView extends View {

    /**
     * Immutable set of six colors read by onDraw; only the two constants below are built here.
     */
    public static final class WotDiagramColors {
        private final int textColor;
        private final int bottomLineColor;
        private final int connectionLineColor;
        private final int backgroundColor;
        private final int strokeColor;
        private final int gradientColor;

        public WotDiagramColors(int textColor, int bottomLineColor, int connectionLineColor, int backgroundColor, int strokeColor, int gradientColor) {
            this.textColor = textColor;
            this.bottomLineColor = bottomLineColor;
            this.connectionLineColor = connectionLineColor;
            this.backgroundColor = backgroundColor;
            this.strokeColor = strokeColor;
            this.gradientColor = gradientColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBottomLineColor() {
            return bottomLineColor;
        }

        public int getConnectionLineColor() {
            return connectionLineColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public int getGradientColor() {
            return gradientColor;
        }
    }

    /**
     * Color set used unless setEntries is called with blitz true.
     */
    private static final WotDiagramColors WOT_COLORS = new WotDiagramColors(
            Color.parseColor("#EECC85"), Color.parseColor("#ccfe330e"), Color.parseColor("#983316"),
            Color.parseColor("#10EA6300"), Color.parseColor("#EA6300"), Color.parseColor("#60EA6300")
    );

    private static final WotDiagramColors WOT_BLITZ_COLORS = new WotDiagramColors(
            Color.parseColor("#a0b8cc"), Color.parseColor("#293038"), Color.parseColor("#415563"),
            Color.parseColor("#10373A3F"), Color.parseColor("#b6d09c"), Color.parseColor("#8fb7d1")
    );

    /**
     * Shared by all instances; onDraw resets the path and reassigns every paint property it uses
     * before each use.
     */
    private static final Path PATH = new Path();
    private static final Paint PAINT = new Paint();
    static {
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setDither(true);
        PAINT.setAntiAlias(true);
    }

    private WotDiagramColors colors = WOT_COLORS;
    private List<WotDiagramEntry> entries = new ArrayList<>();

    /**
     * Screen coordinates of each point, filled by onDraw and sized by setEntries to the entry
     * count.
     */
    private float[] ys = new float[0];
    private float[] xs = new float[0];

    public WotDiagramView(Context context) {
        this(context, null);
    }

    public WotDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sample entries appear only in the layout editor preview, with the default color set.
        if (isInEditMode()) {
            List<WotDiagramEntry> entries = new ArrayList<>();

            entries.add(new WotDiagramEntry("I", 7));
            entries.add(new WotDiagramEntry("II", 16));
            entries.add(new WotDiagramEntry("III", 3));
            entries.add(new WotDiagramEntry("IV", 11));
            entries.add(new WotDiagramEntry("V", 10));
            entries.add(new WotDiagramEntry("VI", 15));

            setEntries(entries);
        }
    }

    public void setEntries(List<WotDiagramEntry> entries, boolean blitz) {
        // The list is copied, so later changes to the caller's list are not drawn; the arrays must
        // be at least as long as the list for onDraw's indexing.
        this.entries = new ArrayList<>(entries);
        this.ys = new float[entries.size()];
        this.xs = new float[entries.size()];
        this.colors = blitz ? WOT_BLITZ_COLORS : WOT_COLORS;

        invalidate();
    }

    public void setEntries(List<WotDiagramEntry> entries) {
        setEntries(entries, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 32dp strip kept below the baseline for the name labels; the baseline sits 32dp above the
        // bottom edge.
        final float horizontalPadding = pixelsOf(32);
        final float baselineY = getHeightF() - horizontalPadding;

        PAINT.setColor(colors.getBottomLineColor());
        PAINT.setStrokeWidth(pixelsOf(1));
        canvas.drawLine(0, baselineY, getWidthF(), baselineY, PAINT);

        // With no entries only the baseline is drawn.
        if (entries.isEmpty()) {
            return;
        }

        float maxValue = entries.get(0).getValue();

        for (WotDiagramEntry entry : entries) {
            if (entry.getValue() > maxValue) {
                maxValue = entry.getValue();
            }
        }

        // An all-zero chart stops here, so the scaling below never divides by zero.
        if (maxValue == 0) {
            return;
        }

        // Dividing by count plus one leaves one step of margin on each side; e.g. width 700 with 6
        // entries gives step 100 and x positions 100 to 600.
        final float horizontalStep = getWidthF() / (entries.size() + 1);
        final float top = pixelsOf(32);
        final float height = getHeightF() - top - horizontalPadding;
        final float innerRadius = pixelsOf(6);
        final float outerRadius = pixelsOf(8);
        final float textSize = pixelsOf(12);
        final float bottomPadding = pixelsOf(4);

        PAINT.setTextSize(textSize);

        for (int i = 0; i < entries.size(); i++) {
            WotDiagramEntry entry = entries.get(i);
            xs[i] = horizontalStep * (i + 1);
            // The largest value lands at top and zero lands on the baseline, because top plus
            // height equals baselineY; e.g. with max 16, value 3 gives y = height * 0.8125 + top.
            ys[i] = height * (1 - (entry.getValue() / maxValue)) + top;
        }

        PATH.reset();

        // The fill starts on the baseline 4dp left of the first point.
        PATH.moveTo(xs[0] - bottomPadding, baselineY);

        for (int i = 0; i < entries.size(); i++) {
            // Only the first and last vertices are pushed 4dp outward, and the connecting line
            // into the last point also ends at that shifted x.
            final float x = i == 0 ? xs[i] - bottomPadding : i == entries.size() - 1 ? xs[i] + bottomPadding : xs[i];
            final float y = ys[i];

            PATH.lineTo(x, y);

            if (i != 0) {
                PAINT.setStrokeWidth(pixelsOf(1));
                PAINT.setColor(colors.getConnectionLineColor());
                canvas.drawLine(xs[i - 1], ys[i - 1], x, y, PAINT);
            }
        }

        // Closes the shape back along the baseline; FILL style fills it without an explicit close.
        PATH.lineTo(xs[xs.length - 1] + bottomPadding, baselineY);
        PATH.lineTo(xs[0] - bottomPadding, baselineY);

        PAINT.setColor(colors.getBackgroundColor());
        canvas.drawPath(PATH, PAINT);

        for (int i = 0; i < entries.size(); i++) {
            PAINT.setColor(colors.getStrokeColor());

            WotDiagramEntry entry = entries.get(i);
            float x = xs[i];
            float y = ys[i];

            // Fades from the gradient color at the point to fully transparent (0) at the baseline;
            // a new shader is built for each entry on every draw.
            Shader shader = new LinearGradient(0, y, 0, baselineY, colors.getGradientColor(), 0, Shader.TileMode.MIRROR);

            PAINT.setShader(shader);
            PAINT.setStrokeWidth(pixelsOf(8));
            Log.d("drawLine", "x: "+x+", y: "+y+", by: "+baselineY);
            canvas.drawLine(x, y, x, baselineY, PAINT);

            // The shader is cleared so the circles are drawn in solid colors. The 8dp outer circle
            // and the 6dp white inner circle leave a 2dp ring.
            PAINT.setShader(null);
            canvas.drawCircle(x, y, outerRadius, PAINT);
            PAINT.setColor(Color.WHITE);
            canvas.drawCircle(x, y, innerRadius, PAINT);

            PAINT.setColor(colors.getTextColor());

            String valueText = String.valueOf(entry.getValue());
            // Centered on x and set 16dp above the point.
            canvas.drawText(valueText, x - PAINT.measureText(valueText) / 2, y - pixelsOf(16), PAINT);

            String tankTypeText = entry.getName();
            // The name's text baseline is 16dp above the bottom plus half the text size.
            canvas.drawText(tankTypeText, x - PAINT.measureText(tankTypeText) / 2, getHeightF() - horizontalPadding / 2 + textSize / 2, PAINT);
        }
    }

    /**
     * Converts dp to pixels for the current context; all sizes in onDraw go through here.
     */
    private float pixelsOf(float dp) {
        return ViewUtils.dpToPx(getContext(), dp);
    }

    private float getHeightF() {
        return getHeight();
    }

    private float getWidthF() {
        return getWidth();
    }

}

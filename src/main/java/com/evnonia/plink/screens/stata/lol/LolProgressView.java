/*
 * Draws a circular progress gauge whose colours, stroke widths, paddings and arc start angle are
 * read once from styled attributes in the constructor. onDraw layers a filled base disc, an inset
 * background disc, a lower half-circle border, a full track circle and a progress arc, all through
 * one shared Paint and RectF. changePercentage sets the arc's size and requests a redraw.
 */
package com.evnonia.plink.screens.stata.lol;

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

public class LolProgressView extends View {
    /**
     * Static, so every instance shares one Paint; onDraw sets the style, colour and stroke width
     * before each shape and must keep doing so, or one shape's settings leak into the next.
     */
    private static final Paint PAINT = new Paint();
    private final int backgroundColor;
    private final int roadColor;
    private final int arcLoadingColor;
    private final int progressPadding;
    private final int backgroundPadding;
    private final int transparentColor;
    private final int borderColor;
    private final float roadStrokeWidth;
    private final float arcLoadingStrokeWidth;
    private final float arcLoadingStartAngle;
    private final float borderStrokeWidth;
    // Shared drawing bounds, reused on every draw to avoid allocations
    private static final RectF BOX;

    static {
        PAINT.setDither(true);
        PAINT.setAntiAlias(true);
        PAINT.setStyle(Paint.Style.STROKE);
        PAINT.setStrokeCap(Paint.Cap.ROUND);
        PAINT.setStrokeJoin(Paint.Join.ROUND);
        BOX = new RectF();
    }

    private int percent;

    public LolProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LolProgressView);
        try {
            // Road and arc strokes default to 8dp in pixels; the border defaults to a quarter of
            // that pixel count by integer division, e.g. 24px gives 6px.
            int defaultPixelSize = ViewUtils.dpToPx(context, 8);
            backgroundColor = ta.getColor(R.styleable.LolProgressView_backgroundColor, Color.BLUE);
            roadColor = ta.getColor(R.styleable.LolProgressView_roadColor, Color.RED);
            roadStrokeWidth = ta.getDimensionPixelSize(R.styleable.LolProgressView_roadStrokeWidth, defaultPixelSize);
            arcLoadingColor = ta.getColor(R.styleable.LolProgressView_arcLoadingColor, Color.WHITE);
            arcLoadingStrokeWidth = ta.getDimensionPixelSize(R.styleable.LolProgressView_arcLoadingStrokeWidth, defaultPixelSize);
            arcLoadingStartAngle = ta.getFloat(R.styleable.LolProgressView_arcLoadingStartAngle, 270);
            progressPadding = ta.getDimensionPixelSize(R.styleable.LolProgressView_progressPadding, 0);
            backgroundPadding = ta.getDimensionPixelSize(R.styleable.LolProgressView_backgroundPadding, 0);
            transparentColor = ta.getColor(R.styleable.LolProgressView_transparentColor, Color.TRANSPARENT);
            borderColor = ta.getColor(R.styleable.LolProgressView_borderColor, Color.YELLOW);
            borderStrokeWidth = ta.getDimensionPixelSize(R.styleable.LolProgressView_borderStrokeWidth, defaultPixelSize / 4);
        } finally {
            ta.recycle();
        }

        // Gives the layout editor preview a visible 85% arc; at runtime percent starts at 0 until
        // changePercentage is called.
        if (isInEditMode()) {
            percent = 85;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setColor(transparentColor);
        // Fill layers: a full-width disc in transparentColor, then a disc shrunk by
        // backgroundPadding in backgroundColor.
        canvas.drawCircle(width / 2, height / 2, width / 2, PAINT);
        PAINT.setColor(backgroundColor);
        canvas.drawCircle(width / 2, height / 2, width / 2 - backgroundPadding, PAINT);

        // Keeps the road stroke inside the view: a width of 100, a stroke of 8 and a padding of 0
        // give 50 - 4 - 0 = 46.
        float circleRadius = width / 2 - roadStrokeWidth / 2 - progressPadding;
        PAINT.setStyle(Paint.Style.STROKE);
        // The border box is inset by half the stroke so the stroke is not clipped; a sweep of 0 to
        // 180 runs clockwise from 3 o'clock, so only the lower half is drawn.
        BOX.left = borderStrokeWidth / 2;
        BOX.top = borderStrokeWidth / 2;
        BOX.right = width - borderStrokeWidth / 2;
        BOX.bottom = height - borderStrokeWidth / 2;
        PAINT.setColor(borderColor);
        PAINT.setStrokeWidth(borderStrokeWidth);
        canvas.drawArc(BOX, 0, 180, false, PAINT);
        PAINT.setColor(roadColor);
        PAINT.setStrokeWidth(roadStrokeWidth);
        canvas.drawCircle(width / 2, height / 2, circleRadius, PAINT);
        PAINT.setColor(arcLoadingColor);
        PAINT.setStrokeWidth(arcLoadingStrokeWidth);
        // innerSize works out to width minus offset, so BOX matches the road circle: a width of
        // 100 with a radius of 46 gives an offset of 4 and a box from 4 to 96, radius 46.
        float innerSize = (width / 2 - (width / 2 - circleRadius) / 2) * 2;
        float offset = width / 2 - circleRadius;
        BOX.left = offset;
        BOX.top = offset;
        BOX.right = innerSize;
        BOX.bottom = innerSize;
        // Maps 0 to 100 onto 0 to 360 degrees, e.g. 85 gives 306; the default start of 270 is 12
        // o'clock.
        float angle = percent * 3.6f;
        canvas.drawArc(BOX, arcLoadingStartAngle, angle, false, PAINT);
    }

    /**
     * Stores the value without clamping and invalidates so that onDraw reruns with the new sweep.
     */
    public void changePercentage(int percentage) {
        percent = percentage;
        invalidate();
    }
}

/*
 * Draws a horizontal progress bar. From the left edge to width times value it fills the full
 * height with a gradient from transparent to the progress color. A thin line in the line color
 * then runs along the bottom edge over the rest of the width. Colors and line width come from XML
 * attributes with defaults, and the height is 6dp unless the layout fixes it. setValue stores a
 * fraction and redraws; PAINT is static and shared by all instances.
 */
package com.evnonia.plink.screens.stata.wot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class WotProgressView extends View {

    private static final Paint PAINT = new Paint();

    private int preferredHeight;

    private int progressColor;
    private int lineColor;
    private int lineWidth;

    private float value;

    public WotProgressView(Context context) {
        this(context, null);
    }

    public WotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeAttributes(context, attrs);

        preferredHeight = ViewUtils.dpToPx(context, 6);

        // The layout editor preview shows the bar at 30%.
        if (isInEditMode()) {
            value = 0.3f;
        }
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the preferred size at the limit, and any other
     * mode takes the preferred size; e.g. a preferred 18px under AT_MOST 12px gives 12px.
     */
    private static int getMeasurement(@SuppressWarnings("SameParameterValue") int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement;

        switch(MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }

    private void initializeAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WotProgressView);
        try {
            progressColor = a.getColor(R.styleable.WotProgressView_wotProgressColor, Color.RED);
            lineColor = a.getColor(R.styleable.WotProgressView_wotLineColor, Color.GRAY);
            lineWidth = a.getDimensionPixelSize(R.styleable.WotProgressView_wotLineWidth, ViewUtils.dpToPx(context, 1));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width uses the standard sizing, while height falls back to the preferred 6dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getMeasurement(heightMeasureSpec, preferredHeight));
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setValue(float value, @SuppressWarnings("SameParameterValue") int progressColor) {
        this.value = value;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // value is a fraction of the width; e.g. width 200px and value 0.3 give a bar ending at
        // 60px.
        float progressX = width * value;
        // Vertical center; with the stroke width equal to the height, the bar fills the view top
        // to bottom.
        float progressY = height - (height / 2.0f);

        // Color 0 is fully transparent, so the bar fades in from the left edge to the full
        // progress color at progressX.
        Shader progressShader = new LinearGradient(0, 0, progressX, 0, 0, progressColor, Shader.TileMode.MIRROR);

        PAINT.setColor(progressColor);
        PAINT.setShader(progressShader);
        PAINT.setStrokeWidth(height);
        canvas.drawLine(0, progressY, progressX, progressY, PAINT);

        PAINT.setColor(lineColor);
        PAINT.setStrokeWidth(lineWidth);
        PAINT.setShader(null);
        // The line is centered half its width above the bottom so the whole stroke stays inside
        // the view; e.g. height 18px and width 3px give y 16.5, spanning 15 to 18.
        canvas.drawLine(progressX, height - (lineWidth / 2.0f), width, height - (lineWidth / 2.0f), PAINT);

    }

}

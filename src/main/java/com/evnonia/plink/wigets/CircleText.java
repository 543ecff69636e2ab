/*
 * Draws an integer inside a filled circle pinned to the view's top-right corner. The circle is
 * sized to fit the text plus padding, but never smaller than a minimum. The text size switches
 * between a one-digit and a many-digit size based on the value's magnitude, and onMeasure requests
 * a square of the computed circle size. setCount and setCounterAndColor update the text size
 * before requesting a layout and a redraw, so measurement uses the new size.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evnonia.plink.R;

@SuppressWarnings("FieldCanBeLocal")
public class CircleText extends View {
    private final Paint paint = new Paint();
    private int counterBackgroundColor;
    private final int counterTextColor;
    private final float counterPadding;
    private final float minCircleSize;
    private final float oneDigitTextSize;
    private final float manyDigitTextSize;
    /**
     * onDraw fills this via getTextBounds, and calculateCircleSize reads its height back; until
     * the first draw it is an empty Rect, so only the text width counts.
     */
    private Rect textRect = new Rect();
    private int value;

    public CircleText(Context context) {
        this(context, null);
    }

    public CircleText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CircleText);

        try {
            // Defaults are 3dp padding, 12dp and 10dp text sizes, a 16dp minimum circle and white
            // text, all read as whole pixels.
            counterPadding = typedArray.getDimensionPixelSize(R.styleable.CircleText_ctPadding, dpToPx(context, 3));
            counterBackgroundColor = typedArray.getColor(R.styleable.CircleText_ctBackgroundColor, Color.parseColor("#d57457"));
            counterTextColor = typedArray.getColor(R.styleable.CircleText_ctTextColor, Color.WHITE);

            oneDigitTextSize = typedArray.getDimensionPixelSize(R.styleable.CircleText_ctOneDigitTextSize, dpToPx(context, 12));
            manyDigitTextSize = typedArray.getDimensionPixelSize(R.styleable.CircleText_ctManyDigitTextSize, dpToPx(context, 10));
            minCircleSize = typedArray.getDimensionPixelSize(R.styleable.CircleText_ctMinCircleSize, dpToPx(context, 16));
            value = typedArray.getInt(R.styleable.CircleText_ctValue, 0);
        } finally {
            typedArray.recycle();
        }
        // Must be set before the first measure, because the circle size is derived from the
        // measured text width.
        paint.setTextSize(calculateTextSize());
    }

    /**
     * requestLayout is needed because going from one digit to two changes the circle size, and
     * therefore the measured size.
     */
    public void setCount(int value) {
        this.value = value;
        paint.setTextSize(calculateTextSize());
        requestLayout();
        invalidate();
    }

    public void setCounterAndColor(int value, int color) {
        counterBackgroundColor = color;
        this.value = value;
        paint.setTextSize(calculateTextSize());
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        int finalWidth, finalHeight;
        // Truncated to whole pixels and used as the preferred width and height.
        int size = (int) calculateCircleSize();

        finalWidth = getMeasurement(widthSpec, size);
        finalHeight = getMeasurement(heightSpec, size);

        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Resolves one dimension from a spec and the preferred size. With preferred 22: AT_MOST 100
     * gives 22, AT_MOST 18 gives 18, EXACTLY 40 gives 40, and UNSPECIFIED gives 22.
     */
    private static int getMeasurement(final int measureSpec, int minimum) {
        int preferred = minimum;
        int result;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(preferred, specSize);
                break;
            case MeasureSpec.EXACTLY:
                // Only what you ask for
                result = specSize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                // Be whatever you want
                result = preferred;
        }
        return result;
    }

    /**
     * Uses the absolute value, so -12 gets the small size while -5 keeps the one-digit size
     * despite its minus sign.
     */
    private float calculateTextSize() {
        return Math.abs(value) >= 10 ? manyDigitTextSize : oneDigitTextSize;
    }

    /**
     * Scales by display density and truncates; at density 1.5, 3dp becomes 4 px.
     */
    private static int dpToPx(final Context context, final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Takes the larger of text width and height, adds padding on both sides, and enforces the
     * minimum. Example: 14 px wide text with 3 px padding gives 20; 8 px text gives 14, which is
     * raised to a 16 px minimum.
     */
    private float calculateCircleSize() {
        final String text = String.valueOf(value);
        final float textWidth = paint.measureText(text);
        final float textHeight = textRect.height();
        final float biggestDimen = Math.max(textWidth, textHeight);
        final float circleSize = biggestDimen + counterPadding * 2;
        return circleSize < minCircleSize ? minCircleSize : circleSize;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final float width = (float) getWidth();
        final String text = String.valueOf(value);
        final Rect bounds = textRect;
        // Refreshes textRect for the current text and size, so the next size calculation sees its
        // height.
        paint.getTextBounds(text, 0, text.length(), bounds);
        final float textWidth = paint.measureText(text);
        final float circleSize = calculateCircleSize();

        final float cX;
        final float cY;
        // The circle's right and top edges touch the view's right and top edges.
        cX = width - circleSize / 2;
        cY = circleSize / 2;
        final float radius = circleSize / 2;

        paint.setColor(counterBackgroundColor);
        canvas.drawCircle(cX, cY, radius, paint);

        paint.setColor(counterTextColor);

        // Centers the glyphs vertically. Ascent is negative, so with ascent -11 and descent 3 the
        // baseline falls at radius + 4.
        final float yPos = (radius - (paint.descent() + paint.ascent()) / 2);
        canvas.drawText(text, cX - textWidth / 2, yPos, paint);

    }
}

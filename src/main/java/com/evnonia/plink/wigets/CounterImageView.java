/*
 * An ImageView that shows its image centered and unscaled, and paints a count badge over its
 * top-right corner: a filled circle containing the number. The badge appears only when the count
 * is positive, and the text is capped at "99+". Badge geometry is recomputed from the current text
 * on every draw, so setCount only updates the text size and invalidates; the view's own size never
 * depends on the count.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evnonia.plink.R;

public class CounterImageView extends AppCompatImageView {
    private final Paint paint = new Paint();
    private final int counterBackgroundColor;
    private final int counterTextColor;
    private final float counterPadding;
    private final float minCircleSize;
    private final float oneDigitTextSize;
    private final float manyDigitTextSize;
    private final Rect textRect = new Rect();
    private int counter;

    public CounterImageView(Context context) {
        this(context, null);
    }

    public CounterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER);

        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CounterImageView);

        try {
            counterPadding = typedArray.getDimensionPixelSize(R.styleable.CounterImageView_civPadding, dpToPx(context, 3));
            counterBackgroundColor = typedArray.getColor(R.styleable.CounterImageView_civBackgroundColor, 0xffd57457);
            counterTextColor = typedArray.getColor(R.styleable.CounterImageView_civTextColor, 0xffffffff);
            counter = typedArray.getInt(R.styleable.CounterImageView_civValue, 0);
            // Unlike padding and colors, the minimum circle size and both text sizes are fixed at
            // 16dp, 12dp and 10dp and cannot be set from XML.
            minCircleSize = dpToPx(context, 16);
        } finally {
            typedArray.recycle();
        }
        oneDigitTextSize = dpToPx(context, 12);
        manyDigitTextSize = dpToPx(context, 10);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // One paint both fills the circle and draws the text, with its color switched between the
        // two.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // With no value given, the layout editor preview shows 23.
        if (counter == 0 && isInEditMode()) {
            counter = 23;
        }
        paint.setTextSize(calculateTextSize());
    }

    private int dpToPx(final Context context, final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Counts of 10 or more use the smaller size, including those shown as "99+".
     */
    private float calculateTextSize() {
        return Math.abs(counter) >= 10 ? manyDigitTextSize : oneDigitTextSize;
    }

    public int getCounter() {
        return counter;
    }

    public void setCount(int count) {
        counter = count;
        paint.setTextSize(calculateTextSize());
        invalidate();
    }

    /**
     * A count of 150 shows "99+", while 99 stays "99".
     */
    private String obtainText() {
        return counter > 99 ? "99+" : String.valueOf(counter);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Zero and negative counts draw only the image.
        if (counter > 0) {
            final float width = (float) getWidth();
            final String text = obtainText();
            final Rect bounds = textRect;
            paint.getTextBounds(text, 0, text.length(), bounds);
            final float textWidth = paint.measureText(text);
            final float textHeight = textRect.height();
            // The circle is the larger of text width and height plus padding on each side, and at
            // least the minimum. For example, a 20 px wide "99+" with 3 px padding gives a 26 px
            // circle.
            final float biggestDimen = textWidth > textHeight ? textWidth : textHeight;
            final float circleSize = biggestDimen + counterPadding * 2;

            final float calculatedCircleSize = circleSize < minCircleSize ? minCircleSize : circleSize;

            final float cX;
            final float cY;
            cX = width - calculatedCircleSize / 2;
            cY = calculatedCircleSize / 2;
            final float radius = calculatedCircleSize / 2;

            paint.setColor(counterBackgroundColor);
            canvas.drawCircle(cX, cY, radius, paint);

            paint.setColor(counterTextColor);

            // Ascent is negative, so this baseline falls below the circle's center by just enough
            // to center the glyphs vertically.
            final float yPos = (radius - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(text, cX - textWidth / 2, yPos, paint);

        }
    }
}

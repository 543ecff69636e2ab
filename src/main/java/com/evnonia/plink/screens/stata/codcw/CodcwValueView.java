/*
 * A horizontal row that inflates a title and value layout, reads the title text and colour from
 * XML attributes once in the constructor, and afterwards lets callers change only the value text
 * through setValueText. The constructor also sets up a dashed paint, and onDraw uses it to draw a
 * line along the bottom edge. The stroke width stored during construction is reused there to place
 * that line.
 */
package com.evnonia.plink.screens.stata.codcw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class CodcwValueView extends LinearLayout {

    private final TextView valueView;
    private final Paint paint = new Paint();
    private final float strokeWidth;

    public CodcwValueView(Context context) {
        this(context, null);
    }

    public CodcwValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodcwValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default, so without this call the dashed bottom line would
        // never be drawn.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_codcw_value, this);
        TextView titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CodcwValueView);
        try {
            titleView.setText(arr.getString(R.styleable.CodcwValueView_codcwTitle));
            // Used when the attribute is not set in XML.
            titleView.setTextColor(arr.getColor(R.styleable.CodcwValueView_codcwTitleColor, 0xffc0c090));
        } finally {
            arr.recycle();
        }
        // Kept in a field because onDraw needs it to lift the line off the bottom edge.
        strokeWidth = dpToPx(context, 1);
        paint.setColor(0x66eee8e8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The dashes are 1dp long with 4dp gaps and start at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{
                dpToPx(context, 1),
                dpToPx(context, 4)
        },  0));
    }

    /**
     * Scales by the display density; for example, at density 2.0 an input of 1dp returns 2.0px.
     */
    public static float dpToPx(Context context,  float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on y = height - strokeWidth, so at 2px wide it covers height-3 to
        // height-1 and stays inside the view.
        canvas.drawLine(0,
                getHeight() - strokeWidth,
                getWidth(),
                getHeight() - strokeWidth,
                paint);
    }

    public void setValueText(CharSequence charSequence) {
        valueView.setText(charSequence);
    }

}

/*
 * Draws a camera aiming frame: a thin red rectangle inset from every side, plus thick L-shaped
 * marks at the four view corners. Every size is given in dp and converted to pixels on each draw,
 * so the frame scales with screen density.
 */
package com.evnonia.plink.screens.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CameraAimView extends View {
    private static final int COLOR_RED = 0xffb73444;
    /**
     * One Paint shared by every instance; onDraw sets its colour and width each time instead of
     * relying on earlier state.
     */
    private final static Paint PAINT = new Paint();

    static {
        PAINT.setStyle(Paint.Style.STROKE);
    }

    public CameraAimView(Context context) {
        super(context);
    }

    public CameraAimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraAimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = PAINT;
        paint.setColor(COLOR_RED);
        paint.setStrokeWidth(dpToPx(getContext(), 1));
        // A 4 dp base unit: corner marks are drawn twice this thick and four times this long. At
        // density 2.0 that is 8 px, giving 16 px thick marks that are 32 px long.
        float strokeWidth = dpToPx(getContext(), 4);
        float padding = dpToPx(getContext(), 6);
        canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, paint);
        paint.setStrokeWidth(2 * strokeWidth);
        float length = 4 * strokeWidth;
        // Corner lines run along the very edges of the view, and the stroke is centred on them, so
        // only about half of each mark's thickness falls inside the view.
        canvas.drawLine(0, 0, 0, length, paint);
        canvas.drawLine(0, 0, length, 0, paint);
        canvas.drawLine(getWidth(), 0, getWidth(), length, paint);
        canvas.drawLine(getWidth(), 0, getWidth() - length, 0, paint);
        canvas.drawLine(0, getHeight(), 0, getHeight() - length, paint);
        canvas.drawLine(0, getHeight(), length, getHeight(), paint);
        canvas.drawLine(getWidth(), getHeight(), getWidth(), getHeight() - length, paint);
        canvas.drawLine(getWidth(), getHeight(), getWidth() - length, getHeight(), paint);
    }

    private static int dpToPx(Context context, float dp) {
        // The int cast truncates the result, so 1 dp at density 1.5 becomes 1 px, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

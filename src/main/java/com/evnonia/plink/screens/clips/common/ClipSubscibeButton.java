/*
 * A follow button built on GradientTextView, with all styling set in code: text, gradient colours,
 * size, typeface, leading icon and padding. On top of the background resource, it draws a one-dp
 * stroked rounded rectangle whose paint uses a left-to-right linear gradient. The gradient is
 * rebuilt whenever the view size changes, because it spans the current width. The border is drawn
 * before the superclass draws the text.
 */
package com.evnonia.plink.screens.clips.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.GradientTextView;

public class ClipSubscibeButton extends GradientTextView {

    public ClipSubscibeButton(Context context) {
        this(context, null);
    }

    public ClipSubscibeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stroke-only paint for the border; its shader is only set in onSizeChanged, so the border
     * gets the gradient once the view has been sized.
     */
    private final Paint paint = new Paint();
    private final Path path;
    private final float[] cornerRadius;

    /**
     * Converts density-independent pixels to pixels for the current display; for example, 4 dp on
     * a density of 2.0 gives 8 px.
     */
    private static float dp2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public ClipSubscibeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        path = new Path();
        setBackgroundResource(R.drawable.bg_button_clip_subscribe);
        setText(R.string.follow);
        setColors(0xfff56aa4, 0xfffd886e);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscribe_pink_16dp,0,0,0);
        setCompoundDrawablePadding((int) dp2Px(context, 4));
        int paddingHorizontal = (int) dp2Px(context, 12);
        int paddingVertical = (int) dp2Px(context, 2);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        paint.setStrokeWidth(dp2Px(context, 1));
        paint.setStyle(Paint.Style.STROKE);
        float radiusPixels = dp2Px(context, 5);
        // Eight values, one x and one y radius for each of the four corners, all 5 dp.
        cornerRadius = new float[]{radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels, radiusPixels};
    }

    private LinearGradient createGradient() {
        // Runs horizontally from x = 0 to the current width, using the same two colours as the
        // text, and clamps outside that range.
        return new LinearGradient(0,0, getWidth(), 0, 0xfff56aa4, 0xfffd886e, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recreated here because the gradient's end point depends on the width.
        paint.setShader(createGradient());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float strokeWidth = paint.getStrokeWidth();
        float right = getWidth(), bottom = getHeight();
        path.reset();
        // Insets the rectangle by the stroke width, so the stroke, which is centred on the path,
        // stays inside the view bounds.
        path.addRoundRect(strokeWidth, strokeWidth,right - strokeWidth, bottom - strokeWidth, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Drawing the border first leaves the text and icon on top of it.
        super.onDraw(canvas);
    }
}

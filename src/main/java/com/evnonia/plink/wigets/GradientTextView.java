/*
 * Draws its text with a horizontal two-colour linear gradient set as the paint's shader, using
 * colours read from XML attributes or passed to setColors. The gradient spans from x=0 to the
 * view's width, so it is rebuilt whenever the size changes.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnonia.plink.R;

public class GradientTextView extends AppCompatTextView {

    private int colorStart;
    private int colorEnd;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        try {
            // styleable index 1 holds the start colour, index 0 the end colour
            colorStart = typedArray.getColor(R.styleable.GradientTextView_gradientStartColor, Color.BLACK);
            // Missing attributes fall back to black at the start and white at the end.
            colorEnd = typedArray.getColor(R.styleable.GradientTextView_gradientEndColor, Color.WHITE);
        } finally {
            typedArray.recycle();
        }
    }

    public void setColors(int colorStart, int colorEnd) {
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
        // Uses the current width, which is 0 before the first layout; onSizeChanged later replaces
        // this shader with one sized to the real width.
        Shader shader =
                new LinearGradient(
                        0, 0, getWidth(), 0, colorStart, colorEnd, Shader.TileMode.CLAMP);
        getPaint().setShader(shader);
        invalidate();
    }

    private LinearGradient createGradient() {
        return new LinearGradient(
                0, 0, getWidth(), 0, colorStart, colorEnd, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding here keeps the gradient matched to the width: at 300 px wide, colorStart sits
        // at x=0 and colorEnd at x=300, and CLAMP holds the end colours past those points.
        getPaint().setShader(createGradient());
    }
}

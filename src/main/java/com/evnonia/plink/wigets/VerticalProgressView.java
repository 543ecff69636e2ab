/*
 * Draws a vertical bar that fills the view's full width from the bottom up to a fraction of its
 * height. The bar is painted with a top-to-bottom gradient between two colours taken from XML
 * attributes. Callers set the fraction, which triggers a redraw.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evnonia.plink.R;

public class VerticalProgressView extends View {

	/**
	 * One static paint is shared by every instance, so the stroke width and shader are set again
	 * on each draw, not kept per view.
	 */
	private static final Paint PAINT = new Paint();

	static {
		PAINT.setStyle(Paint.Style.STROKE);
	}

	private float progress;
	private int startColor, endColor;
	private LinearGradient linearGradient;

	public VerticalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public VerticalProgressView(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgressView);
		try {
			// Without the attributes, the top colour defaults to opaque red and the bottom colour
			// to opaque blue.
			startColor = arr.getColor(R.styleable.VerticalProgressView_vpvTopColor, 0xFFFF0000);
			endColor = arr.getColor(R.styleable.VerticalProgressView_vpvBottomColor, 0xFF0000FF);
		} finally {
			arr.recycle();
		}

		if (isInEditMode()) {
			// Gives the layout editor preview a visible bar at 30%.
			progress = 0.3f;
		}
	}

	/**
	 * Progress is a fraction: 0 draws nothing and 1 fills the whole height.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With a height of 200 and progress 0.3, the top is 200 × 0.7 = 140, so the bar covers the
		// bottom 60px.
		float top = getHeightF() * (1f - progress);
		float core = getWidthF() / 2f;
		Paint paint = PAINT;
		// A stroke as wide as the view, centred horizontally, fills the full width.
		paint.setStrokeWidth(getWidthF());
		if (linearGradient == null) {
			// The gradient is built on the first draw from the height at that moment, and the same
			// one is reused for every later draw.
			linearGradient = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
		}
		paint.setShader(linearGradient);
		canvas.drawLine(core, top, core, getHeightF(), paint);
	}

	private float getWidthF() {
		return getWidth();
	}

	private float getHeightF() {
		return getHeight();
	}
}

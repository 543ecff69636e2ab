/*
 * Draws one column of a line chart: a dot at the horizontal centre, at a height taken from a value
 * in [0, 1]. It also draws line segments toward the previous and next points, which it treats as
 * centred one view width to the left and to the right. In a row of equal-width columns, each
 * column draws the segment to its neighbour from its own side, and the pieces join into one line.
 * setValues stores the three values and invalidates, so onDraw always uses the latest ones.
 */
package com.evnonia.plink.screens.stata.rocket.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Вью для отображения графика с данными, для одного промежутка.
 * <pre>
 * - *
 *    \
 *     *
 * </pre>
 */
public class EntryView extends View {

	private final Path path = new Path();
	private final Paint paint = new Paint();
	private float value;
	private Float before;
	private Float after;

	public EntryView(Context context) {
		this(context, null);
	}

	public EntryView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// The 16dp corner effect rounds the bend at the centre point, so the line curves instead
		// of forming a sharp angle.
		paint.setPathEffect(new CornerPathEffect(dp2Px(context, 16)));
		paint.setAntiAlias(true);

		// Sample values so the layout editor preview shows a bent line with a dot.
		if (isInEditMode()) {
			before = 0.2f;
			value = 0.7f;
			after = 0.6f;
		}

		paint.setStrokeWidth(dp2Px(context, 1));
	}

	private static float dp2Px(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
				.getResources()
				.getDisplayMetrics());
	}

	public void setValues(@Nullable Float before, float value, @Nullable Float after) {
		this.before = before;
		this.value = value;
		this.after = after;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final float availableWidth = getWidth();
		paint.setColor(Color.parseColor("#e58517"));
		paint.setStyle(Paint.Style.STROKE);
		path.reset();
		if (before != null) {
			// The previous point sits at the centre of the column to the left. With width 100 it
			// is at x = -50, this point at 50, and the next at 150.
			path.moveTo(-availableWidth / 2f, getY(before));
			path.lineTo(availableWidth / 2f, getY(value));
		} else {
			// With no previous value, the path starts at this point, so nothing is drawn on the
			// left half.
			path.moveTo(availableWidth / 2f, getY(value));
		}

		if (after != null) {
			path.lineTo(availableWidth / 2f + availableWidth, getY(after));
		}

		canvas.drawPath(path, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#c07116"));
		// An outer 6dp dot is drawn first and a smaller 3dp dot is drawn over it in another
		// colour, which gives a ring.
		canvas.drawCircle(availableWidth / 2f, getY(value), dp2Px(getContext(), 6), paint);

		paint.setColor(Color.parseColor("#eee8e8"));
		canvas.drawCircle(availableWidth / 2f, getY(value), dp2Px(getContext(), 3), paint);
	}

	private float getY(float value) {
		final float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Value 0 maps to the bottom of the padded area and 1 to the top. With height 100, top and
		// bottom padding 10, and value 0.5: available height 80, so y = 80 - 40 + 10 = 50.
		return availableHeight - value * availableHeight + getPaddingTop();
	}
}

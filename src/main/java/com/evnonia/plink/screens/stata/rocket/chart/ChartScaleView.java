/*
 * Draws horizontal scale lines with labels for a chart whose values run from 0 at the bottom to 1
 * at the top of the padded height. setGradations replaces the list, then requests layout and a
 * redraw. onDraw maps each gradation's value to a y coordinate with the same formula EntryView
 * uses. Lines therefore sit level with the chart points when both views share height and vertical
 * padding.
 */
package com.evnonia.plink.screens.stata.rocket.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Вью для шкалы на графике.
 */
public class ChartScaleView extends View {

	private final float textSize;
	private final Paint paint = new Paint();
	private List<Gradation> gradations = new ArrayList<>();

	public ChartScaleView(Context context) {
		this(context, null);
	}

	public ChartScaleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// 12dp converted to pixels; it sets the label size and also sets how far each label is
		// lifted above its line.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources()
				.getDisplayMetrics());

		// The layout editor preview has no data, so it gets sample gradations at quarter steps.
		if (isInEditMode()) {
			gradations.add(new Gradation(1, "1"));
			gradations.add(new Gradation(0.75f, "0.75"));
			gradations.add(new Gradation(0.5f, "0.5"));
			gradations.add(new Gradation(0.25f, "0.25"));
			gradations.add(new Gradation(0, "0"));
		}

		paint.setTextSize(textSize);
		paint.setColor(Color.parseColor("#919191"));
	}

	public void setGradations(List<Gradation> gradations) {
		this.gradations = gradations;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float yCoordinate;
		final float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < gradations.size(); i++) {
			Gradation g = gradations.get(i);
			final String title = g.getTitle();
			final float value = g.getValue();
			// With height 200 and no padding, value 0.25 gives y = 200 - 50 = 150, and value 1
			// gives y = 0, the top edge.
			yCoordinate = availableHeight - value * availableHeight + getPaddingTop();
			// The first gradation in the list gets no line and no label; only the later entries
			// are drawn.
			if (i != 0) {
				canvas.drawLine(0, yCoordinate, getWidth(), yCoordinate, paint);
				// The text baseline is half the text size above the line, starting at the left
				// edge.
				canvas.drawText(title, 0, yCoordinate - textSize / 2f, paint);
			}
		}
	}
}

/*
 * Draws a horizontal dark grid line for each gradation except the first in the list, placing it by
 * the gradation's value as a fraction of the padded height. In edit mode five sample gradations
 * are filled in so the layout preview shows lines.
 */
package com.evnonia.plink.screens.stata.apex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChartBackgroundView extends View {
    private final Paint paint = new Paint();
    private List<Gradation> gradations = new ArrayList<>();

    public ChartBackgroundView(Context context) {
        this(context, null);
    }

    public ChartBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            gradations.add(new Gradation(1.0f, "1"));
            gradations.add(new Gradation(0.75f, "0.75"));
            gradations.add(new Gradation(0.5f, "0.5"));
            gradations.add(new Gradation(0.25f, "0.25"));
            gradations.add(new Gradation(0.0f, "0"));
        }

        // Line thickness is 1dp converted to pixels for the device density.
        paint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.0f,
                context.getResources().getDisplayMetrics()
        ));
    }

    public void setGradations(List<Gradation> gradations) {
        this.gradations = gradations;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < gradations.size(); i++) {
            Gradation gradation = gradations.get(i);
            // A value of 1 lands on the top padding edge and 0 on the bottom one; for example,
            // with a padded height of 200 and value 0.25, woffset is 150, so the line sits 150
            // pixels below the top padding.
            final float woffset = height - (height * gradation.getValue());
            final float currentOffset = getPaddingTop() + woffset;

            // The first gradation gets no line; with the edit-mode list that is the 1.0 line at
            // the top edge.
            if (i != 0) {
                paint.setColor(0xff252525);
                canvas.drawLine(0, currentOffset, getWidth(), currentOffset, paint);
            }
        }
    }
}

/*
 * Draws gradation titles as white labels at the left edge, using the same vertical mapping as
 * ChartBackgroundView, so with equal height and padding each label sits just above its grid line.
 * As with the lines, the first gradation in the list gets no label.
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

public class ChartScaleView extends View {
    private final Paint paint = new Paint();

    private final float textSize;
    private List<Gradation> gradations = new ArrayList<>();

    public ChartScaleView(Context context) {
        this(context, null);
    }

    public ChartScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept in a field because it sets the text size and also lifts each label above its line.
        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12.0f,
                context.getResources().getDisplayMetrics()
        );

        if (isInEditMode()) {
            gradations.add(new Gradation(1.0f, "1"));
            gradations.add(new Gradation(0.75f, "0.75"));
            gradations.add(new Gradation(0.5f, "0.5"));
            gradations.add(new Gradation(0.25f, "0.25"));
            gradations.add(new Gradation(0.0f, "0"));
        }

        paint.setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.f,
                context.getResources().getDisplayMetrics()
        ));
        paint.setTextSize(textSize);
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
            final String gradationTitle = gradation.getTitle();
            // Same mapping as the grid: value 1 is the top padding edge, 0 the bottom one.
            final float woffset = height - (height * gradation.getValue());
            final float currentOffset = getPaddingTop() + woffset;

            if (i != 0) {
                paint.setColor(0xffffffff);
                // The y of drawText is the text baseline, so subtracting half the text size places
                // the label above the line; for example, with a 36 pixel text size and a line at y
                // 150, the baseline is at 132.
                canvas.drawText(gradationTitle, 0, currentOffset - (textSize / 2), paint);
            }
        }
    }
}

/*
 * A GridLayoutManager whose smooth scrolls run at an adjustable speed. The speed starts at 1000
 * milliseconds per inch and can be changed with setMillisecondsPerInch before scrolling.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyGridLayoutManager extends GridLayoutManager {

    private final static float MILLISECONDS_PER_INCH = 1000f;


    public SpeedyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SpeedyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SpeedyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float millisecondsPerInch = MILLISECONDS_PER_INCH;

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        // LinearSmoothScroller expects milliseconds per pixel, so the per-inch
                        // value is divided by the screen density. At 1000 ms and 480 dpi, that is
                        // about 2.08 ms per pixel, and larger values scroll more slowly.
                        return millisecondsPerInch / displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }


}

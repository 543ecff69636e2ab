/*
 * Row of page dots that marks one dot active and the rest inactive, optionally tracking a
 * ViewPager. The constructor reads the dot size, both drawables, the dot count and the active
 * index from attributes, then builds and paints the dots. Each dot is a View inside a padded
 * wrapper LinearLayout. mPoints holds the inner views, which resolvePointsBackground repaints
 * whenever the count or the active index changes.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;

import java.util.ArrayList;

public class PagerIndicatorView extends LinearLayout {

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
        int padding = dp2Px(context, 8);
        setPadding(padding, padding, padding, padding);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicatorView);

        try {
            // Defaults are 8 dp dots, 3 dots and the first dot active; a missing drawable
            // attribute falls back to the packaged selected or unselected icon.
            mPointSize = typedArray.getDimensionPixelSize(R.styleable.PagerIndicatorView_piPointSize, dp2Px(context, 8));
            mIconActive = typedArray.getDrawable(R.styleable.PagerIndicatorView_piIconActive);
            if (mIconActive == null) mIconActive = ContextCompat.getDrawable(context, R.drawable.ic_viewpager_selected);
            mIconNoactive = typedArray.getDrawable(R.styleable.PagerIndicatorView_piIconInactive);
            if (mIconNoactive == null) mIconNoactive = ContextCompat.getDrawable(context, R.drawable.ic_viewpager_unselected);
            mPointsCount = typedArray.getInt(R.styleable.PagerIndicatorView_piPointsCount, 3);
            mActivePoint = typedArray.getInt(R.styleable.PagerIndicatorView_piActivePoint, 0);
        } finally {
            typedArray.recycle();
        }

        initPoints(context);
        resolvePointsBackground();
    }

    private final int mPointSize;
    private Drawable mIconActive;
    private Drawable mIconNoactive;
    private ArrayList<View> mPoints;
    private int mPointsCount;
    private int mActivePoint;

    /**
     * A single shared instance, so detachFromViewPager removes exactly the listener that
     * attachToViewPager added.
     */
    private final ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            setActive(position);
        }
    };

    private static int dp2Px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The same count is a no-op; a new count rebuilds every dot and repaints with the current
     * active index.
     */
    public void setPointsCount(int count) {
        if (mPointsCount != count) {
            mPointsCount = count;
            initPoints(getContext());
            resolvePointsBackground();
        }
    }

    private void resolvePointsBackground() {
        Drawable icon;
        for (int i = 0; i < mPointsCount; i++) {
            // An active index outside 0 to count-1 matches no dot, which leaves all dots inactive.
            boolean activeState = i == mActivePoint;
            icon = activeState ? mIconActive : mIconNoactive;
            mPoints.get(i).setBackground(icon);
        }
    }

    public void setActive(int index) {
        mActivePoint = index;
        resolvePointsBackground();
    }

    /**
     * Does not read the pager's current item; the dots update on the next page selection.
     */
    public void attachToViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    public void detachFromViewPager(ViewPager viewPager) {
        viewPager.removeOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * On rebuild the list is reused: it is cleared and all child wrappers are removed before
     * mPointsCount fresh dots are added.
     */
    private void initPoints(Context context) {
        if (mPoints != null) {
            mPoints.clear();
            removeAllViews();
        } else {
            mPoints = new ArrayList<>(mPointsCount);
        }
        for (int i = 0; i < mPointsCount; i++) { addPointView(context); }
    }

    private void addPointView(Context context) {
        int pad = dp2Px(context, 4);
        LinearLayout point = new LinearLayout(context);
        point.setGravity(Gravity.CENTER);
        point.setPadding(pad, pad, pad, pad);
        View pointView = new View(context);
        // New dots start inactive; resolvePointsBackground sets the active one afterwards.
        pointView.setBackground(mIconNoactive);
        point.addView(pointView, mPointSize, mPointSize);
        addView(point);
        mPoints.add(pointView);
    }
}

/*
 * A ViewPager that lets horizontally scrollable children keep swipe gestures instead of turning
 * them into page changes. ViewPager consults canScroll before intercepting a drag.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(final Context context) {
        this(context, null);
    }

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(final View v, final boolean horizontal, final int dX, final int scrollX, final int scrollY) {
        // A nested ViewPager with more than one child counts as scrollable whatever dX is, even at
        // its first or last page.
        if (v != this && v instanceof ViewPager && ((ViewPager) v).getChildCount() > 1) {
            return true;
        }
        else if (v instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) v;
            // The same applies to any RecyclerView whose layout manager scrolls horizontally,
            // whatever its current scroll position.
            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollHorizontally()) {
                return true;
            }
        }
        return super.canScroll(v, horizontal, dX, scrollX, scrollY);
    }
}

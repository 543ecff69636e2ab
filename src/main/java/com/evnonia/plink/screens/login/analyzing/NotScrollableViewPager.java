/*
 * A ViewPager made to page vertically. Touch coordinates are swapped so the base class's
 * horizontal logic follows vertical drags. A page transformer re-stacks the pages vertically. A
 * scroller installed by reflection gives programmatic page changes a fixed duration. Touch paging
 * stays off until setTouchScrollEnabled(true).
 */
package com.evnonia.plink.screens.login.analyzing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NotScrollableViewPager extends ViewPager {

    /**
     * This defaults to false, so both touch handlers return false and the pager ignores drags.
     */
    private boolean touchScrollEnabled;
    /**
     * This stays null if the reflective swap fails, and setScrollDuration then does nothing.
     */
    private FixedSpeedScroller scroller;

    public NotScrollableViewPager(Context context) {
        this(context, null);
    }

    public NotScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field mScroller;
            // This replaces the base class's private scroller by field name. Any exception keeps
            // the default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(),
                    new DecelerateInterpolator());
            mScroller.set(this, scroller);
        } catch (Exception e) {
        }

        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private MotionEvent flipXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // The axes are swapped proportionally. On a 1000x2000 view, a touch at (250, 1000) becomes
        // (500, 500). Applying the swap again maps (500, 500) back to (250, 1000).
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;

        event.setLocation(newX, newY);

        return event;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchScrollEnabled) {
            boolean intercepted = super.onTouchEvent(flipXY(ev));
            // The event object is changed in place, so the second swap restores its original
            // coordinates after the base class has used it.
            flipXY(ev);
            return intercepted;
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchScrollEnabled) {
            boolean intercepted = super.onInterceptTouchEvent(flipXY(ev));
            flipXY(ev);
            return intercepted;
        } else {
            return false;
        }
    }

    public void setTouchScrollEnabled(boolean touchScrollEnabled) {
        this.touchScrollEnabled = touchScrollEnabled;
    }

    /**
     * This method prevents the viewpager from being scrolled horizontally.
     * Mian idea is to think of the vertival scrolling as a horizontal scrolling leveage the algorithm of the base class.
     * And vise versa :)
     */

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Vertical scrollability is answered by the base class's horizontal check, matching the
        // swapped axes.
        return super.canScrollHorizontally(direction);
    }

    public void setScrollDuration(int duration) {
        if (scroller != null) {
            scroller.setScrollDuration(duration);
        }
    }

    /**
     * Both startScroll overloads ignore the requested duration and use the duration field, which
     * starts at 500 ms.
     */
    private static class FixedSpeedScroller extends Scroller {

        int duration = 500;

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setScrollDuration(int duration) {
            this.duration = duration;
        }
    }


    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {

            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            // Pages more than one page away are hidden. Pages within range get a translationX that
            // cancels their horizontal offset and an equal share of the height as translationY.
            // For example, at position 0.5 a 1080x1920 page moves by -540 horizontally and 960
            // vertically.
            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 1) {

                page.setAlpha(1);

                page.setTranslationX(pageWidth * -position);
                page.setTranslationY(position * pageHeight);

            } else {
                page.setAlpha(0);
            }

        }
    }

}

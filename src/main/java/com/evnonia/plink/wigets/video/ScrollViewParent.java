/*
 * Adapter that lets an auto-play view measure its placement inside a ScrollView using window
 * coordinates, and follow scrolling through the view tree's scroll-changed callback. Wrappers
 * compare equal when they wrap the same listener, so unregister can remove the wrapper added at
 * register time.
 */
package com.evnonia.plink.wigets.video;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.util.Objects;

public class ScrollViewParent implements ScrollableParent {
    private final ScrollView scrollView;
    /**
     * Scratch buffer for window coordinates, overwritten on each getTop call.
     */
    private final int[] xy = new int[2];

    public ScrollViewParent(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public int getTop(AutoPlayVideoView view) {
        // Top is the difference of window y positions: scroll view at 200 and video at 650 give
        // 450, negative once the video is above the scroll view's top.
        scrollView.getLocationInWindow(xy);
        int y = xy[1];
        view.getLocationInWindow(xy);
        return xy[1] - y;
    }

    @Override
    public int getHeight() {
        return scrollView.getHeight();
    }

    @Override
    public void registerScrollListener(ScrollListener listener) {
        // Registered on the view tree observer, so scroll changes in that tree reach the listener.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new InternalScrollListener(listener));
    }

    @Override
    public void unregisterScrollListener(ScrollListener listener) {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(new InternalScrollListener(listener));
    }

    private static final class InternalScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        final ScrollListener orig;

        private InternalScrollListener(ScrollListener orig) {
            this.orig = orig;
        }

        @Override
        public void onScrollChanged() {
            orig.onScrolled();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InternalScrollListener listener = (InternalScrollListener) o;
            return orig.equals(listener.orig);
        }

        @Override
        public int hashCode() {
            return Objects.hash(orig);
        }
    }
}

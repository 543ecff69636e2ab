/*
 * Common view of a scrolling container: its view, a child's top offset, its height, and scroll
 * listener registration.
 */
package com.evnonia.plink.wigets.video;

import android.view.View;

public interface ScrollableParent {
    View getView();

    int getTop(AutoPlayVideoView view);

    int getHeight();

    void registerScrollListener(ScrollListener listener);

    void unregisterScrollListener(ScrollListener listener);

    interface ScrollListener {
        void onScrolled();
    }
}

/*
 * Adapter that lets an auto-play view measure its placement inside a RecyclerView and follow its
 * scrolling. Listeners are wrapped in a RecyclerView scroll callback whose equality follows the
 * wrapped listener, so unregistering with a fresh wrapper removes the one added earlier.
 */
package com.evnonia.plink.wigets.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class RecyclerViewParent implements ScrollableParent {
    private final RecyclerView recyclerView;

    public RecyclerViewParent(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public int getTop(AutoPlayVideoView view) {
        return getRelativeTop(view, recyclerView);
    }

    @Override
    public int getHeight() {
        return recyclerView.getHeight();
    }

    @Override
    public void registerScrollListener(ScrollableParent.ScrollListener listener) {
        recyclerView.addOnScrollListener(new InternalScrollListener(listener));
    }

    @Override
    public void unregisterScrollListener(ScrollableParent.ScrollListener listener) {
        recyclerView.removeOnScrollListener(new InternalScrollListener(listener));
    }

    /**
     * Sums getTop of the view and of each ancestor until reaching a direct child of the parent; a
     * view at 30 inside an item at 400 gives 430.
     */
    private static int getRelativeTop(View myView, View parent) {
        if (myView.getParent() == parent)
            return myView.getTop();
        else return myView.getTop() + getRelativeTop((View) myView.getParent(), parent);
    }

    private static final class InternalScrollListener extends RecyclerView.OnScrollListener {
        final ScrollListener orig;

        InternalScrollListener(ScrollListener orig) {
            this.orig = orig;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scroll offsets are dropped; the listener is only told that a scroll happened.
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
            // Hash follows the wrapped listener, matching equals.
            return Objects.hash(orig);
        }
    }
}

package com.evnonia.plink.wigets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onScrollToLastElement whenever the last visible item is within VISIBLE_THRESHOLD items of
 * the end of the list. The layout manager is read on each scroll, so the listener may be added
 * before it is set. Callers ignore repeated calls while a page is loading.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * With 100 items, positions 94 and beyond count as the end.
     */
    static final int VISIBLE_THRESHOLD = 5;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int totalItemCount = manager.getItemCount();
        int lastVisible = findLastVisibleItemPosition(manager);
        if (totalItemCount > 0 && lastVisible != RecyclerView.NO_POSITION
                && lastVisible >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            onScrollToLastElement();
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    public abstract void onScrollToLastElement();
}

/*
 * Calls onScrollToLastElement when scrolling brings the list near its end, at most once per 100
 * ms. Near means the first visible position plus the child count reaches totalItemCount minus
 * elementsToEnd.
 */
package com.evnonia.plink.wigets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int MIN_DELAY = 100;
    private final @NonNull
    LinearLayoutManager manager;
    private final int elementsToEnd;
    /**
     * Time of the last callback, used to throttle repeats while scrolling continues.
     */
    private long lastInterceptTime = 0;

    public LinearRecyclerOnScrollListener(@NonNull LinearLayoutManager manager) {
        this(manager, 0);
    }

    public LinearRecyclerOnScrollListener(@NonNull LinearLayoutManager manager, int elementsToEnd) {
        this.manager = manager;
        this.elementsToEnd = elementsToEnd;
    }

    private boolean isAllowScrollIntercept() {
        return (System.currentTimeMillis() - lastInterceptTime) > MIN_DELAY;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isAllowScrollIntercept() && isAtLastElementOfLinearLayoutManager()) {
            // Stamped before the callback, so any call within the next 100 ms is ignored.
            lastInterceptTime = System.currentTimeMillis();
            onScrollToLastElement();
        }
    }

    private boolean isAtLastElementOfLinearLayoutManager() {
        int visibleItemCount = manager.getChildCount();
        int totalItemCount = manager.getItemCount();
        int pastVisiblesItems = manager.findFirstVisibleItemPosition();
        // With 20 items, elementsToEnd 3, first visible position 12 and 5 children attached: 17 >=
        // 17, so it fires.
        return (visibleItemCount + pastVisiblesItems) >= (totalItemCount - elementsToEnd);
    }

    public abstract void onScrollToLastElement();
}

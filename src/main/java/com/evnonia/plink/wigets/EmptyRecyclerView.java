package com.evnonia.plink.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view in its place while its adapter has no items (or fewer
 * than setMinNonEmptyItemsCount asks). The check runs on every adapter change and whenever
 * checkIfEmpty is called.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    private int minNonEmptyItemsCount = 1;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter<?> old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /** The list counts as empty while its adapter has fewer items than this (1 unless set). */
    public void setMinNonEmptyItemsCount(int count) {
        this.minNonEmptyItemsCount = count;
        checkIfEmpty();
    }

    /**
     * Without an adapter nothing changes. The list stays laid out while hidden, so a surrounding
     * SwipeRefreshLayout keeps working.
     */
    public void checkIfEmpty() {
        Adapter<?> adapter = getAdapter();
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty = adapter.getItemCount() < minNonEmptyItemsCount;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }
}

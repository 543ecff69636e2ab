/*
 * Binds a tab's inflated view to a vertical RecyclerView list. The constructor finds the
 * swipe-refresh layout and list inside the given view, attaches a LinearLayoutManager and installs
 * the adapter that the subclass builds in createAdapter.
 */
package com.evnonia.plink.screens.stata;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;

@SuppressWarnings("rawtypes")
public abstract class TabHolder<T extends RecyclerView.Adapter> {

    public final View                  tabView;
    public final String                title;
    public final T                     adapter;
    public final SwipeRefreshLayout    swipeRefreshLayout;
    public final RecyclerView          recyclerView;

    public TabHolder(@NonNull View tabView, String title) {
        this.tabView = tabView;
        this.title = title;
        this.adapter = createAdapter();
        this.swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = tabView.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
        this.recyclerView.setAdapter(adapter);
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * Called from the superclass constructor, so subclass fields are not yet assigned when it
     * runs; it must not depend on them.
     */
    public abstract T createAdapter();
}

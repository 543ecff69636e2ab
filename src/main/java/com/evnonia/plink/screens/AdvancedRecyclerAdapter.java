/*
 * Lays out a RecyclerView as header views, then the subclass's items, then footer views, and maps
 * each adapter position to one of those three zones. Headers and footers are plain View objects
 * hosted inside a FrameLayout holder under reserved view types, while item positions are shifted
 * by the header count before reaching the subclass's hooks. Example with 2 headers, 5 items and 1
 * footer: getItemCount is 8, positions 0 and 1 are headers, 2 to 6 are items 0 to 4, and 7 is
 * footer 0.
 */
package com.evnonia.plink.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AdvancedRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types for the header and footer holders; getItemViewType throws if a subclass
     * returns either one.
     */
    public static final int TYPE_HEADER = 7898;
    public static final int TYPE_FOOTER = 7899;

    private final List<View> headers;

    private final List<View> footers;

    public AdvancedRecyclerAdapter() {
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    @SuppressWarnings("WeakerAccess")
    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(@NonNull VH holder, int pos, int absolutePos);

    /**
     * getItemViewType passes the adapter position as absPos and the item index, adapter position
     * minus the header count, as pos.
     */
    protected int getViewType(int absPos, int pos) {
        return 0;
    }

    protected abstract int getItemCountExceptHeadersFooters();

    @Override
    public final int getItemCount() {
        return getHeadersCount() + getItemCountExceptHeadersFooters() + footers.size();
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    private boolean isFooter(int position) {
        return footers.size() > 0 && position >= (getHeadersCount() + getItemCountExceptHeadersFooters());
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public void addFooter(View view) {
        if (footers.contains(view)) {
            return;
        }
        footers.add(view);
        // Notifies the index of the footer just added, the last position after headers, items and
        // earlier footers; a view already present is ignored by the contains check.
        notifyItemInserted(headers.size() + getItemCountExceptHeadersFooters() + footers.size() - 1);
    }

    public void addHeader(View view) {
        if (headers.contains(view)) {
            return;
        }
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }

        if (isFooter(position)) {
            return TYPE_FOOTER;
        }

        final int absPos = position - headers.size();
        final int viewType = getViewType(position, absPos);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            throw new IllegalArgumentException("Item type cannot equal " + TYPE_HEADER + " or " + TYPE_FOOTER);
        }

        return viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            final View view = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else if (isFooter(position)) {
            // Subtracting items and headers turns the adapter position into a footer index, e.g.
            // position 7 with 5 items and 2 headers gives footer 0.
            final View view = footers.get(position - getItemCountExceptHeadersFooters() - getHeadersCount());
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else {
            onBindItemViewHolder((VH) holder, position, position - headers.size());
        }
    }

    private void prepareHeaderFooter(HeaderFooterViewHolder holder, View view) {
        // A View can have only one parent, so the header or footer is detached from any holder it
        // sat in before; addView would otherwise throw IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) holder.itemView).removeAllViews();
        ((ViewGroup) holder.itemView).addView(view);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            final FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(frameLayout);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Both measuring and drawing ask hasDivider for each child, so the space reserved below or beside
 * an item and the drawn divider follow the same test. hasDivider checks the divider, the position,
 * the excluded view types and then every added rule against the item's and the next item's view
 * types. The drawable starts as the theme's listDivider and can be replaced; with a null drawable
 * no item gets space or a divider.
 */
package com.evnonia.plink.screens.chats;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a divider after each item but the last, except after items of the view types given to the
 * constructor, and only where every added rule allows it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Varargs give an empty array when no types are passed, so then every type can get a divider.
     */
    private final int[] excludedTypes;
    private final List<Rule> rules = new ArrayList<>();
    /**
     * Null when the theme has no listDivider; hasDivider then returns false for every item.
     */
    private Drawable divider;

    /**
     * @param orientation   RecyclerView.VERTICAL or RecyclerView.HORIZONTAL
     * @param excludedTypes view types that get no divider after them
     */
    public DividerItemDecoration(Context context, int orientation, int... excludedTypes) {
        this.orientation = orientation;
        this.excludedTypes = excludedTypes;
        // The attribute array must be recycled once the drawable is read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration setDrawable(Drawable divider) {
        this.divider = divider;
        return this;
    }

    /**
     * Rules combine with AND: one false answer removes the divider.
     */
    public DividerItemDecoration addRule(Rule rule) {
        this.rules.add(rule);
        return this;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Skips the last item, so with 5 items positions 0 to 3 get a divider and 4 does not;
        // NO_POSITION covers children being removed.
        if (divider == null || adapter == null || position == RecyclerView.NO_POSITION
                || position >= adapter.getItemCount() - 1) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        if (contains(excludedTypes, viewType)) {
            return false;
        }
        // position + 1 is in range because the last position was rejected above.
        int nextViewType = adapter.getItemViewType(position + 1);
        for (Rule rule : rules) {
            if (!rule.allows(viewType, nextViewType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The Rect is reused between calls, so it is cleared before any early return.
        outRect.set(0, 0, 0, 0);
        if (!hasDivider(parent, view)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = divider.getIntrinsicHeight();
        } else {
            outRect.right = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Adds the translation so the divider follows an item moved by an animation.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(),
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    private static boolean contains(int[] types, int viewType) {
        for (int type : types) {
            if (type == viewType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether an item of one view type gets a divider before an item of the next.
     */
    public interface Rule {
        boolean allows(int viewType, int nextViewType);
    }

    /**
     * Allows a divider only when the next item is of one of the given view types.
     */
    public static class IfNext implements Rule {
        private final int[] nextTypes;

        public IfNext(int... nextTypes) {
            this.nextTypes = nextTypes;
        }

        @Override
        public boolean allows(int viewType, int nextViewType) {
            // With no types passed, this never allows a divider.
            return contains(nextTypes, nextViewType);
        }
    }
}

/*
 * Places the theme's list divider drawable between RecyclerView items. getItemOffsets reserves
 * space before every item except the first, and onDrawOver paints the drawable into that space
 * above the items. Orientation is read lazily from a LinearLayoutManager and cached in
 * mOrientation, where NO_POSITION means not yet known. When the theme has no divider drawable,
 * neither offsets nor drawing happen.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    /**
     * Stays NO_POSITION unless the layout manager is a LinearLayoutManager, and in that case every
     * orientation check takes the horizontal branch.
     */
    private int mOrientation = RecyclerView.NO_POSITION;

    public DividerItemDecoration(final Context context) {
        // getDrawable returns null when the theme lacks listDivider, and a null divider disables
        // the decoration.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        final int position = parent.getChildAdapterPosition(view);

        // The first item gets no gap, and views without an adapter position, such as ones being
        // removed, are skipped.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return;
        }

        if (mOrientation == RecyclerView.NO_POSITION) {
            getOrientation(parent);
        }

        // Vertical lists reserve the divider's intrinsic height above each item; otherwise its
        // intrinsic width is reserved on the left.
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        }
        else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(canvas, parent, state);
            return;
        }

        // Initialization needed to avoid a definite-assignment compiler error
        int left = 0, right = 0, top = 0, bottom = 0, size;
        // Looks the orientation up on first use; getOrientation also caches the result.
        final int orientation = mOrientation != RecyclerView.NO_POSITION ? mOrientation : getOrientation(parent);
        final int childCount = parent.getChildCount();

        // The divider spans the padded width in vertical lists, or the padded height in horizontal
        // ones; only its position along the scroll axis varies per child.
        if (orientation == RecyclerView.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        }
        else { //horizontal
            size = mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Starts at child index 1, so the first attached child, whatever its adapter position,
        // gets no divider drawn before it.
        for (int i = 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == RecyclerView.VERTICAL) {
                // Sits just above the child's top margin: with top 120, top margin 4 and size 2,
                // the divider spans 114 to 116.
                top = child.getTop() - params.topMargin - size;
                bottom = top + size;
            }
            else { //horizontal
                // In horizontal lists the divider starts at the child's outer left margin edge and
                // extends size pixels to the right.
                left = child.getLeft() - params.leftMargin;
                right = left + size;
            }
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Caches the LinearLayoutManager orientation the first time it is found and returns the cached
     * value; with any other layout manager it returns NO_POSITION.
     */
    private int getOrientation(final RecyclerView parent) {
        if (mOrientation == RecyclerView.NO_POSITION) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                mOrientation = layoutManager.getOrientation();
            }
        }

        return mOrientation;
    }
}

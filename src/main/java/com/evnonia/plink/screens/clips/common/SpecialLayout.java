/*
 * Lays out children in one row from the left edge, with the first child taking whatever width the
 * rest leave over. onMeasure measures children 1 to n at their wanted widths first, adding their
 * start and end margins. It then measures the first child and shrinks it to exactly the free space
 * if it does not fit. onLayout places the first child at the origin without margins and each later
 * visible child after it, separated by its own margins. The height is that of the tallest child.
 */
package com.evnonia.plink.screens.clips.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SpecialLayout extends ViewGroup {

	public SpecialLayout(Context context) {
		this(context, null);
	}

	public SpecialLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpecialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * A GONE child counts as zero width. The cast relies on the generateLayoutParams overrides
	 * below always producing MarginLayoutParams.
	 */
	private static int getChildWidthWithMargins(View child) {
		if (child.getVisibility() == View.GONE) return 0;
		MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
		return child.getMeasuredWidth() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) return;
		View first = getChildAt(0);
		// The first child sits at the origin with no margins. Its measured width may already be
		// cut to the free space by onMeasure.
		first.layout(0, 0, first.getMeasuredWidth(), first.getMeasuredHeight());
		int offset = first.getMeasuredWidth();
		if (getChildCount() <= 1) return;
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int width = child.getMeasuredWidth();
			MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
			int prevMargin = layoutParams.getMarginStart();
			int nextMargin = layoutParams.getMarginEnd();
			int childLeft = offset + prevMargin;
			child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
			// The offset advances past this child's width and both margins, so the next child's
			// start margin is added on top of this end margin.
			offset += width + prevMargin + nextMargin;
		}
	}

	@Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int subViewsWidth = 0;
		int height = 0;
		// The height spec and each child width spec go through getChildSpec, so an exact parent
		// size becomes an upper bound that children may stay under.
		int childHeightSpec = getChildSpec(heightMeasureSpec, MeasureSpec.getSize(heightMeasureSpec));
		if (getChildCount() > 1) {
			for (int i = 1; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childSpec = getChildSpec(widthMeasureSpec, parentWidth);
				child.measure(childSpec, childHeightSpec);
				subViewsWidth += getChildWidthWithMargins(child);
				int measuredHeight = child.getMeasuredHeight();
				if (measuredHeight > height) height = measuredHeight;
			}
		}
		View firstChild = getChildAt(0);
		int childSpec = getChildSpec(widthMeasureSpec, parentWidth);
		firstChild.measure(childSpec, childHeightSpec);
		int firstWidth = firstChild.getMeasuredWidth();
		// Example: with parentWidth 300 and other children totalling 120 with margins, freeSpace
		// is 180. A first child that wants 250 is remeasured at exactly 180. If the others exceed
		// the parent, freeSpace is 0, not negative.
		int freeSpace = Math.max(0, parentWidth - subViewsWidth);
		if (freeSpace < firstWidth) {
			firstWidth = freeSpace;
			// Height is pinned to the height just measured, so only the width changes in this
			// second pass.
			firstChild.measure(
					MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(firstChild.getMeasuredHeight(), MeasureSpec.EXACTLY)
			);
		}
		if (firstChild.getMeasuredHeight() > height) {
			height = firstChild.getMeasuredHeight();
		}
		// Under AT_MOST the row wraps to the children's total width. EXACTLY and UNSPECIFIED both
		// report the spec's size. The first child's margins are not counted in either case.
		if (parentWidthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(subViewsWidth + firstWidth, height);
		} else {
			setMeasuredDimension(parentWidth, height);
		}
	}

	/**
	 * An EXACTLY spec becomes AT_MOST with the given size. AT_MOST and UNSPECIFIED specs are
	 * returned unchanged.
	 */
	private static int getChildSpec(int measureSpec, int parentWidth) {
		int mode = MeasureSpec.getMode(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			return MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST);
		}
		return measureSpec;
	}
}

/*
 * A text view that, when the fixWrapText attribute is set and the text wraps, measures a second
 * time so that its width hugs the longest line plus the padding. Exact width specs are left as
 * they are, and one-line text keeps its normal width.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnonia.plink.R;

/**
 * TextView, который при переносе строк сжимает свою ширину до ширины самой длинной строки.
 *
 */
public class WrapWidthTextView extends AppCompatTextView {

	/**
	 * Read once from the fixWrapText attribute and false by default.
	 */
	private boolean mFixWrapText;

	public WrapWidthTextView(Context context) {
		this(context, null);
	}

	public WrapWidthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		Resources.Theme theme = context.getTheme();
		TypedArray arr = theme.obtainStyledAttributes(attrs, R.styleable.WrapWidthTextView, 0, 0);
		try {
			mFixWrapText = arr.getBoolean(R.styleable.WrapWidthTextView_fixWrapText, false);
		} finally {
			arr.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mFixWrapText) {
			int mode = MeasureSpec.getMode(widthMeasureSpec);
			if (mode != MeasureSpec.EXACTLY) {
				// A result of 0 means one line or none, so no second measurement is made.
				int width = getMaxWidth(getLayout());
				if (width > 0) {
					// Compound padding also includes the space taken by any drawables on the left
					// and right.
					width += getCompoundPaddingLeft() + getCompoundPaddingRight();
				}
				// The view only ever shrinks. For example, measured 300 with a longest line of
				// 212.4 remeasures at most 213 plus the horizontal padding.
				if (width > 0 && width < getMeasuredWidth()) {
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

	private int getMaxWidth(Layout layout) {
		// Text on a single line already fits its measured width.
		if (layout.getLineCount() < 2) {
			return 0;
		}

		float textWidth = 0;
		for (int i = 0, count = layout.getLineCount(); i < count; i++) {
			textWidth = Math.max(textWidth, layout.getLineWidth(i));
		}
		// Rounds up so the last glyph is never clipped; lines of 180.2 and 212.4 give 213.
		return (int) Math.ceil(textWidth);
	}

}

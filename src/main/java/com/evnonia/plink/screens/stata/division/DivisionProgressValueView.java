/*
 * Vertical compound view that inflates view_division_progress into itself and exposes its title,
 * value, sub-value and DivisionProgressView children for callers to fill. The title text and an
 * optional start icon come from DivisionProgressValueView XML attributes.
 */
package com.evnonia.plink.screens.stata.division;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class DivisionProgressValueView extends LinearLayout {
	private TextView title;
	private DivisionProgressView progress;
	private TextView subValue;
	private TextView value;

	public DivisionProgressValueView(final Context context) {
		this(context, null);
	}

	public DivisionProgressValueView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Inflating with this as root attaches the children, so the findViewById calls below find
		// them.
		inflate(context, R.layout.view_division_progress, this);
		this.title = findViewById(R.id.title);
		this.value = findViewById(R.id.value);
		this.subValue = findViewById(R.id.subValue);
		this.progress = findViewById(R.id.progress);
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DivisionProgressValueView);
		try {
			// styleable index 1: title text, index 0: start icon
			this.title.setText(ta.getString(R.styleable.DivisionProgressValueView_divTitle));
			int icon = ta.getResourceId(R.styleable.DivisionProgressValueView_divIcon, 0);
			// A missing icon attribute yields 0, leaving the title without a drawable.
			if (icon != 0) {
				this.title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
			}
		} finally {
			// Recycled in finally so the TypedArray is returned even if setting the title fails.
			ta.recycle();
		}
	}

	public TextView getTitle() {
		return this.title;
	}

	public DivisionProgressView getProgress() {
		return this.progress;
	}

	public TextView getSubValue() {
		return this.subValue;
	}

	public TextView getValue() {
		return this.value;
	}
}

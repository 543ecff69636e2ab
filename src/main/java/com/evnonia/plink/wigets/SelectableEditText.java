/*
 * Forwards every selection change of an AppCompat edit text to one optional listener, after the
 * base class has handled it. Callers register the listener with the setter, and it is then told
 * the new selection bounds.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SelectableEditText extends AppCompatEditText {

	/**
	 * Receives the selection start and end offsets exactly as the framework passes them to the
	 * view.
	 */
	public interface ChangeSelectionListener {

		void onSelectionChanged(int selStart, int selEnd);
	}

	/**
	 * Holds at most one listener, and setting another replaces it; it stays null until a listener
	 * is set.
	 */
	private ChangeSelectionListener changeSelectionListener;

	public SelectableEditText(Context context) {
		this(context, null);
	}

	public SelectableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChangeSelectionListener(ChangeSelectionListener changeSelectionListener) {
		this.changeSelectionListener = changeSelectionListener;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// With no listener set, the change is handled only by the base class.
		if(changeSelectionListener!=null) {
			changeSelectionListener.onSelectionChanged(selStart,selEnd);
		}
	}
}

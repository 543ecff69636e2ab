/*
 * Converts the text given in the layout from HTML once, at construction; text set later is shown
 * as given.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(Html.fromHtml(getText().toString()));
    }
}

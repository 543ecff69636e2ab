/*
 * A text view that underlines all of its text.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

    public UnderlineTextView(Context context) {
        super(context);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text becomes an empty string, so the span is always applied to a non-null value.
        SpannableString content = new SpannableString(text == null ? "" : text);
        // The span covers the whole text from 0 to its length with no flags. Because the
        // single-argument setText also passes through here, every piece of text shown ends up
        // underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        super.setText(content, type);
    }
}

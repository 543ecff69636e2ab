/*
 * A vertical LinearLayout that inflates view_division_value into itself and exposes its title and
 * value text views; the title text and an optional start icon come from the divTitle and divIcon
 * XML attributes.
 */
package com.evnonia.plink.screens.stata.division;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class DivisionValueView extends LinearLayout {

    private TextView title;
    private TextView value;

    public DivisionValueView(Context context) {
        this(context, null);
    }

    public DivisionValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this view attaches the children, which is what lets the findViewById
        // calls below find them.
        inflate(context, R.layout.view_division_value, this);

        title = findViewById(R.id.title);
        value = findViewById(R.id.value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DivisionValueView);
        try{
            // index 1: title text, index 0: start drawable of the title
            title.setText( a.getString(R.styleable.DivisionValueView_divTitle) );
            // A result of 0 means divIcon was not set, and the title then gets no drawable.
            int drawable = a.getResourceId(R.styleable.DivisionValueView_divIcon, 0);
            if(drawable != 0) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
            }
        }finally{
            // The TypedArray is recycled in finally, so it is released even if setting the text
            // throws.
            a.recycle();
        }
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getValueView() {
        return value;
    }
}

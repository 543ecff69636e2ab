/*
 * Inflates a fixed layout into a vertical, horizontally centred LinearLayout and fills its icon,
 * icon background and label from the CallActionView XML attributes.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class CallActionView extends LinearLayout {

    public CallActionView(Context context) {
        this(context, null);
    }

    public CallActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_call_action, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Four dp of padding on every side, converted to pixels for the current screen density.
        int padding = ViewUtils.dpToPx(context, 4.0f);
        setPadding(padding, padding, padding, padding);
        ImageView icon = findViewById(R.id.callActionIcon);
        TextView text = findViewById(R.id.callActionText);

        // Styleable indices: 0 = background, 1 = icon, 2 = text
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CallActionView);
        // A missing attribute yields null, which leaves the icon or background empty and the label
        // blank.
        try {
            icon.setImageDrawable(attributes.getDrawable(R.styleable.CallActionView_callIcon));
            icon.setBackground(attributes.getDrawable(R.styleable.CallActionView_callBackground));
            text.setText(attributes.getString(R.styleable.CallActionView_callText));
        } finally {
            // Recycling in finally returns the TypedArray to the framework even if one of the
            // setters throws.
            attributes.recycle();
        }
    }

}

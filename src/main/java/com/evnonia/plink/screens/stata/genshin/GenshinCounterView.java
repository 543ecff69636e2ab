/*
 * Custom vertical block with a title taken from the genshinTitle attribute and a value set by
 * setText. The constructor pads and inflates the layout first, because the title view must exist
 * before the attributes are applied. It then colors the text and background according to
 * genshinStyle and adds a 2dp elevation.
 */
package com.evnonia.plink.screens.stata.genshin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class GenshinCounterView extends LinearLayout {
    private final TextView valueView;

    public GenshinCounterView(Context context) {
        this(context, null);
    }

    public GenshinCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenshinCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) dp2Px(context, 8);
        setPadding(pad, pad, pad, pad);

        inflate(context, R.layout.item_genshin_counter, this);

        TextView titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);

        // Calling recycle in finally returns the TypedArray even when reading an attribute throws.
        TypedArray taArray = context.obtainStyledAttributes(attrs, R.styleable.GenshinCounterView);
        try {
            titleView.setText(taArray.getString(R.styleable.GenshinCounterView_genshinTitle));
            int style = taArray.getInt(R.styleable.GenshinCounterView_genshinStyle, 0);
            // Style 1 uses the bg_genshin_block drawable and an eight-digit #AARRGGBB title color.
            // Any other value gets fixed text colors over a 4dp rounded solid shape built here.
            if (style == 1) {
                titleView.setTextColor(Color.parseColor("#80ffffff"));
                valueView.setTextColor(Color.parseColor("#ffffff"));

                setBackgroundResource(R.drawable.bg_genshin_block);
            } else {
                titleView.setTextColor(Color.parseColor("#7D7B7C"));
                valueView.setTextColor(Color.parseColor("#3C3E4B"));

                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(dp2Px(context, 4));
                shape.setColor(Color.parseColor("#EAE5D8"));
                setBackground(shape);
            }
        } finally {
            taArray.recycle();
        }

        setElevation(dp2Px(context, 2));
    }

    /**
     * applyDimension scales by display density; for example, at density 3 the 8dp padding becomes
     * 24.0, which is cast to 24 pixels.
     */
    private static float dp2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }
}

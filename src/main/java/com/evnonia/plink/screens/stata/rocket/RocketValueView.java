/*
 * Compound view showing an icon, a title and a value. XML attributes choose between two block
 * layouts and set the title and icon, while code sets the value text and can replace the title.
 */
package com.evnonia.plink.screens.stata.rocket;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;

public class RocketValueView extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView valueView;

    public RocketValueView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain here with a null attribute set and a default style of 0.
     */
    public RocketValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RocketValueView);
        try {
            // styleable indices: 0 - icon resource, 1 - layout type, 2 - title text
            int layoutType = attributes.getInt(R.styleable.RocketValueView_rocketLayoutType, 0);
            // 1 selects the alternate block layout; any other value, including an absent attribute
            // (0), uses the default one. Both layouts must contain the icon, title and value ids,
            // because the lookups below are used without null checks.
            if (layoutType == 1) {
                inflate(context, R.layout.view_rocket_league_block_2, this);
            } else {
                inflate(context, R.layout.view_rocket_league_block, this);
            }
            iconView = findViewById(R.id.icon);
            titleView = findViewById(R.id.title);
            valueView = findViewById(R.id.value);
            titleView.setText(attributes.getString(R.styleable.RocketValueView_rocketTitle));
            int iconRes = attributes.getResourceId(R.styleable.RocketValueView_rocketIcon, 0);
            // A resource id of 0 means the attribute was not set, so the layout's own image is
            // kept.
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if inflation throws.
            attributes.recycle();
        }
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getValueView() {
        return valueView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setValueText(CharSequence value) {
        valueView.setText(value);
    }
}

/*
 * A vertical tile that inflates a title and value layout and takes its title from an XML
 * attribute. A second boolean attribute chooses between two background drawables. An outline
 * provider gives the tile rounded corners, and clipping to that outline trims the background and
 * children to those corners. After construction, callers change only the value text through
 * setValueText.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.plink.R;

public class CoDMWStatView extends LinearLayout {

    private final TextView valueView;

    public CoDMWStatView(Context context) {
        this(context, null);
    }

    public CoDMWStatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoDMWStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_codmw_stat_view, this);
        TextView titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CoDMWStatView);
        try {
            titleView.setText(arr.getString(R.styleable.CoDMWStatView_codmwStatTitle));
            // When the attribute is missing, the default of true selects the pixelated background.
            setBackgroundResource(arr.getBoolean(R.styleable.CoDMWStatView_codmwStatPixelated, true) ?
                    R.drawable.bg_codmw_main_stats_pixelization : R.drawable.bg_codmw_main_stats);
        } finally {
            arr.recycle();
        }
        // Called again whenever the outline is refreshed, so the rounded rectangle follows the
        // view's current width and height.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp2Px(context, 4));
            }
        });
        // Without this, the outline only shapes the shadow, and the background and children would
        // still draw square corners.
        setClipToOutline(true);
    }

    /**
     * The cast drops the fraction; for example, 4dp at density 2.625 gives 10.5px, which becomes
     * 10.
     */
    private static int dp2Px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }
}

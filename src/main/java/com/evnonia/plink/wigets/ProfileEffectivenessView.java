/*
 * Bordered vertical card showing a matchmaking effectiveness rating. setProgress picks a low,
 * medium or high tier from the score, writes a title that highlights the tier word in the tier
 * color, and fills the progress bar's segments.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.SpannableBuilder;

public class ProfileEffectivenessView extends LinearLayout {

    private final TextView title;
    private final ViewGroup progress;

    public ProfileEffectivenessView(Context context) {
        this(context, null);
    }

    public ProfileEffectivenessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileEffectivenessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_profile_effectiveness_border);
        // 16 dp is converted to pixels and truncated, then applied on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.view_profile_effectiveness, this);
        title = findViewById(R.id.effectivenessTitle);
        progress = findViewById(R.id.effectivenessProgress);
    }

    public void setProgress(int val) {
        String effectiveness;
        Context context = getContext();
        int color;
        // Tiers: 3 or less is low, 4 to 7 is medium, and 8 and up is high; for example, 5 gives
        // medium with plink_text_light.
        if (val <= 3) {
            effectiveness = getContext().getString(R.string.effectiveness_low);
            color = ContextCompat.getColor(context, R.color.plink_text_agressive_light);
        } else if (val <= 7) {
            effectiveness = getContext().getString(R.string.effectiveness_medium);
            color = ContextCompat.getColor(context, R.color.plink_text_light);
        } else {
            effectiveness = getContext().getString(R.string.effectiveness_high);
            color = ContextCompat.getColor(context, R.color.plink_positive);
        }
        // Hands SpannableBuilder the formatted sentence, the tier word and a color span in the
        // tier color.
        title.setText(
                new SpannableBuilder()
                        .append(getContext().getString(R.string.matchmaking_effectiveness, effectiveness), effectiveness, new ForegroundColorSpan(color))
                        .create());

        final int light = R.drawable.bg_profile_effectiveness;
        final int dark = R.drawable.bg_profile_effectiveness_green;
        // Segments with an index below val get the green drawable and the rest the light one. With
        // ten segments and val 5, segments 0 to 4 are green and 5 to 9 light. A val of 0 or less
        // leaves all of them light.
        for (int i = 0; i < progress.getChildCount(); i++) {
            View childAt = progress.getChildAt(i);
            childAt.setBackgroundResource(i >= val ? light : dark);
        }
    }
}

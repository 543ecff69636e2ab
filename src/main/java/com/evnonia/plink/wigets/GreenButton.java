/*
 * Styles a button as filled green with white medium-weight text when enabled, and as bordered with
 * a muted regular-weight text colour when disabled. Every constructor and every setEnabled call
 * reapplies that style, so the look follows the enabled state.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class GreenButton extends AppCompatButton {

    public GreenButton(Context context) {
        super(context);
        init(context);
        checkStyle();
    }

    public GreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        checkStyle();
    }

    public GreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        checkStyle();
    }

    private void init(Context context) {
        setAllCaps(false);
        // Converts 48 dp to pixels for the display density, so the minimum height keeps the same
        // physical size across screens.
        setMinHeight(ViewUtils.dpToPx(context, 48f));
    }

    /**
     * Overridden so that enabling or disabling after construction also swaps the background, text
     * colour and typeface.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkStyle();
    }

    private void checkStyle() {
        setBackgroundResource(
                isEnabled() ? R.drawable.fully_green_button_background : R.drawable.bordered_button_background);
        setTextColor(isEnabled() ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.plink_text_calm));
        setTypeface(Typeface.create(isEnabled() ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    }
}

/*
 * A login button view that inflates its own layout and takes its system group, title, two icons
 * and two backgrounds from XML attributes. setActive switches between the normal and active
 * drawables and subtitle colour, while progress and subtitle visibility are set separately by
 * their own methods.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.login.SystemGroup;

public class LoginV2Button extends FrameLayout {

    private final SystemGroup systemGroup;
    private final ImageView iconView;
    private final TextView subtitleView;
    private final ProgressBar progressBar;
    private final Drawable icon;
    private final Drawable iconActive;
    private final Drawable background;
    private final Drawable backgroundActive;

    public LoginV2Button(Context context) {
        this(context, null);
    }

    public LoginV2Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_login_button, this);

        final TextView titleView = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        subtitleView = findViewById(R.id.subtitle);
        progressBar = findViewById(R.id.progress);

        // All attributes are read in one pass and the TypedArray is recycled in finally, even if
        // SystemGroup.getByAlias throws; attributes left out of the XML give null drawables and a
        // null title.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginV2Button);
        try {
            systemGroup = SystemGroup.getByAlias(a.getString(R.styleable.LoginV2Button_lv2TypeAlias));
            icon = a.getDrawable(R.styleable.LoginV2Button_lv2Icon);
            iconActive = a.getDrawable(R.styleable.LoginV2Button_lv2IconActive);
            background = a.getDrawable(R.styleable.LoginV2Button_lv2Background);
            backgroundActive = a.getDrawable(R.styleable.LoginV2Button_lv2BackgroundActive);
            titleView.setText(a.getString(R.styleable.LoginV2Button_lv2Title));
        } finally {
            a.recycle();
        }

        // The button starts in the inactive state.
        setBackground(background);
        iconView.setImageDrawable(icon);
    }

    public SystemGroup getSystemGroup() {
        return systemGroup;
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        // A null subtitle hides the view so it takes no space; any non-null text, even empty,
        // shows it.
        subtitleView.setVisibility(subtitle != null ? VISIBLE : GONE);
    }

    public void setActive(boolean active) {
        setBackground(active ? backgroundActive : background);
        iconView.setImageDrawable(active ? iconActive : icon);
        // The text colour is fixed in code for each state rather than read from attributes.
        subtitleView.setTextColor(active ? 0xFFFAFAFA : 0xFF858B9E);
    }
}

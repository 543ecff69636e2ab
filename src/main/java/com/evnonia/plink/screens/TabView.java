/*
 * A tab button that shows an icon plus an "unseen" indicator, with the icon taken either from a
 * normal/active drawable pair set in XML attributes or from a remote image URL. Three pieces of
 * state (unseen, active, iconUrl) are changed only through setters, and each setter ends in
 * updateViewsState, which syncs the indicator and the icon. While a non-empty URL is set,
 * updateViewsState leaves the icon alone, so a loaded remote image is not overwritten by the
 * static drawables.
 */
package com.evnonia.plink.screens;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.ViewUtils;

public class TabView extends FrameLayout {
    private final Drawable icon;
    private final Drawable iconActive;
    private final ImageView iconView;
    private final View unseenIndicator;
    private boolean unseen;
    private String iconUrl;
    private boolean active;
    private final int iconSize;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabView);
        try {
            icon = a.getDrawable(R.styleable.TabView_tabIcon);
            iconActive = a.getDrawable(R.styleable.TabView_tabIconActive);
            //noinspection ConstantConditions
            setContentDescription(a.getString(R.styleable.TabView_tabTitle));
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        // Converts 24dp to pixels for the remote image size; the cast truncates, e.g. density 2.0
        // gives 48 px and 2.625 gives 63 px.
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        inflate(context, R.layout.view_tab, this);
        iconView = findViewById(R.id.tabIcon);
        unseenIndicator = findViewById(R.id.unseenIndicator);
        // Runs after both child views are found; iconUrl is still null here, so the plain icon is
        // shown and the indicator is hidden.
        updateViewsState();
    }

    /**
     * Passes 1, 0.7 and 1 to ViewUtils.createScaleAnimator for the icon view, then runs the result
     * linearly over 250 ms each time this is called.
     */
    public void animatePress() {
        final AnimatorSet animatorSet = ViewUtils.createScaleAnimator(iconView, 1f, 0.7f, 1f);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(250L);
        animatorSet.start();
    }

    public void setUnseen(boolean unseen) {
        this.unseen = unseen;
        updateViewsState();
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        if (iconUrl != null && iconUrl.length() > 0) {
            ImageLoader.get().load(iconUrl)
                    .resize(iconSize, iconSize)
                    .centerCrop()
                    .round()
                    .into(iconView);
        } else {
            // Cancels any load still targeting iconView before the static drawable is put back,
            // for a null or empty URL.
            ImageLoader.get().cancel(iconView);
            updateViewsState();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        updateViewsState();
    }

    private Drawable getCurrentIconDrawable() {
        // Either drawable is null when its attribute is absent from the XML, and then the icon is
        // cleared.
        return active ? iconActive : icon;
    }

    private void updateViewsState() {
        unseenIndicator.setVisibility(this.unseen ? View.VISIBLE : View.GONE);
        // The indicator's activated state follows the tab's active flag, which state-list
        // drawables on it can react to.
        unseenIndicator.setActivated(this.active);
        if (iconUrl == null || iconUrl.isEmpty()) iconView.setImageDrawable(getCurrentIconDrawable());
    }
}

package com.evnonia.plink.screens.stata.overwatch;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

/**
 * Group header row of the lifetime stats: an icon and a text, both resource ids.
 */
public class OverwatchStatHeaderItem extends AbsStataItem {

    private final @DrawableRes int icon;
    private final @StringRes int text;

    public OverwatchStatHeaderItem(@DrawableRes int icon, @StringRes int text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }
}

/*
 * Adds a drawable resource id to TitleValueItem. The title id and the value text are stored by the
 * parent constructor, and getIcon returns the id unchanged.
 */
package com.evnonia.plink.screens.stata.common;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Title/value row with an icon before the title.
 */
public class IconTitleValueItem extends TitleValueItem {

    private final @DrawableRes int icon;

    public IconTitleValueItem(@DrawableRes int icon, @StringRes int title, String value) {
        super(title, value);
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}

package com.evnonia.plink.screens.stata.overwatch;

import androidx.annotation.StringRes;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

/**
 * Lifetime stat row: a title resource id and the value shown as text.
 */
public class OverwatchStatTitleValueItem extends AbsStataItem {

    private final @StringRes int title;
    private final String value;

    public OverwatchStatTitleValueItem(@StringRes int title, String value) {
        this.title = title;
        this.value = value;
    }

    public int getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

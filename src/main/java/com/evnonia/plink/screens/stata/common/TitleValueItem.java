package com.evnonia.plink.screens.stata.common;

import androidx.annotation.StringRes;

/**
 * Title/value row. The title is a string resource id, the value the text shown beside it.
 */
public class TitleValueItem extends AbsStataItem {

    private final @StringRes int title;
    private final String value;

    public TitleValueItem(@StringRes int title, String value) {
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

/*
 * Row item holding a string resource id that AdvancedStataAdapter shows as a section title.
 */
package com.evnonia.plink.screens.stata.common;

import androidx.annotation.StringRes;

public class SectionHeaderItem extends AbsStataItem {

    private final @StringRes int text;

    public SectionHeaderItem(@StringRes int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }
}

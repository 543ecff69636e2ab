/*
 * Statistics list item holding only an int title, fixed at construction and read through getTitle.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchStatTitleItem extends AbsStataItem {

    private final int title;

    public OverwatchStatTitleItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}

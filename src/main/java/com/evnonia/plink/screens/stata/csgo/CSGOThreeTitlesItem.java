/*
 * Holds three string resource ids for a header row in the order passed. The ids stay unresolved
 * here, so the text is looked up only when a reader turns them into strings.
 */
package com.evnonia.plink.screens.stata.csgo;

import androidx.annotation.StringRes;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

/**
 * Column header row with three titles, each a string resource id.
 */
public class CSGOThreeTitlesItem extends AbsStataItem {

    private final @StringRes int first;
    private final @StringRes int second;
    private final @StringRes int third;

    public CSGOThreeTitlesItem(@StringRes int first, @StringRes int second, @StringRes int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}

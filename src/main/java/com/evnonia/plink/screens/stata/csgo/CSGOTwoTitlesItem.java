/*
 * Holds two string resource ids for a header row in the order passed. They stay unresolved until a
 * reader looks them up.
 */
package com.evnonia.plink.screens.stata.csgo;

import androidx.annotation.StringRes;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

/**
 * Column header row with two titles, each a string resource id.
 */
public class CSGOTwoTitlesItem extends AbsStataItem {

    private final @StringRes int first;
    private final @StringRes int second;

    public CSGOTwoTitlesItem(@StringRes int first, @StringRes int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}

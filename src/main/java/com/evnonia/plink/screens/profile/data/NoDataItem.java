/*
 * Profile list row for an empty posts or clips section, chosen by DataType, plus a premium flag;
 * both are fixed at construction.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class NoDataItem implements AbsPostItem {

    private final boolean premium;
    private final DataType type;

    public NoDataItem(boolean premium, DataType type) {
        this.premium = premium;
        this.type = type;
    }

    public boolean isPremium() {
        return premium;
    }

    public DataType getType() {
        return type;
    }

    public enum DataType {
        posts, clips
    }
}

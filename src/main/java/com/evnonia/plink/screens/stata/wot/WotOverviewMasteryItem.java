/*
 * Immutable row model holding five int counters, ace, class1, class2, class3 and count, exactly as
 * passed in. It computes nothing, so any sums or ratios between them are left to the code that
 * binds the row.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewMasteryItem extends AbsStataItem {

    private final int ace;
    private final int class1;
    private final int class2;
    private final int class3;
    private final int count;

    public WotOverviewMasteryItem(int ace, int class1, int class2, int class3, int count) {
        this.ace = ace;
        this.class1 = class1;
        this.class2 = class2;
        this.class3 = class3;
        this.count = count;
    }

    public int getAce() {
        return ace;
    }

    public int getClass1() {
        return class1;
    }

    public int getClass2() {
        return class2;
    }

    public int getClass3() {
        return class3;
    }

    public int getCount() {
        return count;
    }

}

/*
 * List item that wraps the last match record, a CSGOStata.Match, set once in the constructor and
 * exposed read-only.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGOLastMatchItem extends AbsStataItem {

    private final CSGOStata.Match lastMatch;

    public CSGOLastMatchItem(CSGOStata.Match lastMatch) {
        this.lastMatch = lastMatch;
    }

    public CSGOStata.Match getLastMatch() {
        return lastMatch;
    }
}

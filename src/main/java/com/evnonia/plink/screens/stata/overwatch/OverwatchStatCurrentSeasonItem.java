/*
 * A statistics list item with no fields; its class alone carries meaning.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchStatCurrentSeasonItem extends AbsStataItem {

    public OverwatchStatCurrentSeasonItem() {
    }
}

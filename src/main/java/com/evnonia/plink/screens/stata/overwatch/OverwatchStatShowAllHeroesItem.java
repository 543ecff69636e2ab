/*
 * A statistics list item with no fields; its class alone marks its place in the list.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchStatShowAllHeroesItem extends AbsStataItem {
    public OverwatchStatShowAllHeroesItem() {
    }
}

/*
 * Pairs CSGOStata data with the currently selected CSGOTab through TabsItem.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.TabsItem;

class CSGOTabsItem extends TabsItem<CSGOStata, CSGOTab> {

	CSGOTabsItem(CSGOStata data, CSGOTab selectedTab) {
		super(data, selectedTab);
	}
}

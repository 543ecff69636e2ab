/*
 * Row with no data that only marks where a divider goes.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchDividerItem extends AbsStataItem {
}

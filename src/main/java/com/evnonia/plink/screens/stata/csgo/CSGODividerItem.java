/*
 * List item with no data of its own, extending AbsStataItem.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGODividerItem extends AbsStataItem {
}

/*
 * An empty AbsStataItem subclass that serves only as a distinct item type.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaTitleCountItem extends AbsStataItem {
}

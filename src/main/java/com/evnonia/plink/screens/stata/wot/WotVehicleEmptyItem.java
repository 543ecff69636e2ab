/*
 * An AbsStataItem subtype that carries no data; its type alone sets it apart.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotVehicleEmptyItem extends AbsStataItem {

}

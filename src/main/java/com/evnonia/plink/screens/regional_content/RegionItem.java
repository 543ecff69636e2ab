/*
 * The common type for list rows; the adapter picks each row's layout from the item's concrete
 * class.
 */
package com.evnonia.plink.screens.regional_content;

public interface RegionItem {
}

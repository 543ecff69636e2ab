/*
 * A marker list item; the presenter adds it when the user's region is "OT".
 */
package com.evnonia.plink.screens.regional_content;

public class OtherActiveRegion implements RegionItem {
}

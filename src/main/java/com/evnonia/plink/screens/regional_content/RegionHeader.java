/*
 * A marker list item; the adapter shows it as a header row with nothing bound.
 */
package com.evnonia.plink.screens.regional_content;

public class RegionHeader implements RegionItem {
}

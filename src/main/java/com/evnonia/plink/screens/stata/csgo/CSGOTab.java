/*
 * Three tab values that CSGOTabsItem pairs with statistics data.
 */
package com.evnonia.plink.screens.stata.csgo;

public enum CSGOTab {
	LAST_MATCH, STAT, WEAPON
}

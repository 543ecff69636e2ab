/*
 * Wraps one weapon statistic as an AbsStataItem; the getter returns the same instance the
 * constructor received.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGOWeaponItem extends AbsStataItem {

	private final CSGOStata.WeaponsStat.Weapon weapon;

	public CSGOWeaponItem(CSGOStata.WeaponsStat.Weapon weapon) {
		this.weapon = weapon;
	}

	public CSGOStata.WeaponsStat.Weapon getWeapon() {
		return weapon;
	}
}

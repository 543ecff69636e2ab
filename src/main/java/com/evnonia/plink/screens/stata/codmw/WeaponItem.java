/*
 * Wraps one CoDMWWeapon as a CoDMWItem. The weapon is fixed at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class WeaponItem implements CoDMWItem {
    private final CoDMWWeapon weapon;

    public WeaponItem(CoDMWWeapon weapon) {
        this.weapon = weapon;
    }

    public CoDMWWeapon getWeapon() {
        return weapon;
    }
}

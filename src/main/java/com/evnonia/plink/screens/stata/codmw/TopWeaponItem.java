/*
 * A CoDMWItem wrapping one CoDMWWeapon, fixed at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class TopWeaponItem implements CoDMWItem {
    private final CoDMWWeapon weapon;

    public TopWeaponItem(CoDMWWeapon weapon) {
        this.weapon = weapon;
    }

    public CoDMWWeapon getWeapon() {
        return weapon;
    }
}

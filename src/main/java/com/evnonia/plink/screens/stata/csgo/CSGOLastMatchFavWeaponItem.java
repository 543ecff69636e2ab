/*
 * List item that wraps the last match's favourite weapon record, a CSGOStata.Match.Weapon, fixed
 * at construction and exposed read-only.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class CSGOLastMatchFavWeaponItem extends AbsStataItem {

    private final CSGOStata.Match.Weapon favWeapon;

    public CSGOLastMatchFavWeaponItem(CSGOStata.Match.Weapon favWeapon) {
        this.favWeapon = favWeapon;
    }

    public CSGOStata.Match.Weapon getFavWeapon() {
        return favWeapon;
    }
}

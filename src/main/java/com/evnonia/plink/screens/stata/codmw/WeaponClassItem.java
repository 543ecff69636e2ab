/*
 * CoDMWItem for one WeaponClass, together with a set of related classes. The set starts empty and
 * is returned live rather than copied, so callers fill it through getAvailable(). Because it is a
 * HashSet, adding a class twice keeps one copy and iteration order is not fixed.
 */
package com.evnonia.plink.screens.stata.codmw;

import java.util.HashSet;
import java.util.Set;

public class WeaponClassItem implements CoDMWItem{

    private final WeaponClass weaponClass;
    private final Set<WeaponClass> available = new HashSet<>();

    public WeaponClassItem(WeaponClass weaponClass) {
        this.weaponClass = weaponClass;
    }

    public Set<WeaponClass> getAvailable() {
        return available;
    }

    public WeaponClass getWeaponClass() {
        return weaponClass;
    }
}

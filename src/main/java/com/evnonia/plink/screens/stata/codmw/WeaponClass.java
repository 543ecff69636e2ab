package com.evnonia.plink.screens.stata.codmw;

import java.util.Objects;

/**
 * A weapon class with its English and Russian names. Two classes are equal when their English
 * names are, so the weapon filter collapses duplicates.
 */
public class WeaponClass {

    private final String name;
    private final String nameRu;

    public WeaponClass(String name, String nameRu) {
        this.name = name;
        this.nameRu = nameRu;
    }

    /**
     * Only "ru", in any case, picks the Russian name. Every other language falls back to English.
     */
    public String getLocalizedName(String language) {
        if ("ru".equalsIgnoreCase(language)) {
            return nameRu;
        }
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeaponClass that = (WeaponClass) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}

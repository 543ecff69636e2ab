/*
 * Records a GameSystem together with one of three Reason values and a slug, all fixed at
 * construction.
 */
package com.evnonia.plink.content;

import java.util.Objects;

public class TroubledPlatform {
    private final GameSystem system;
    private final Reason reason;
    private final String slug;

    public TroubledPlatform(GameSystem system, Reason reason, String slug) {
        this.system = system;
        this.reason = reason;
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Enums already compare by declaration order, so relink_required sorts before
     * parental_control, which sorts before upgrade.
     */
    public enum Reason implements Comparable<Reason> {
        relink_required,
        parental_control,
        upgrade
    }

    /**
     * Compares system and reason only, and hashCode agrees, so two instances differing just in
     * slug are equal and a HashSet keeps one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TroubledPlatform platform = (TroubledPlatform) o;
        return system == platform.system &&
                reason == platform.reason;
    }

    @Override
    public int hashCode() {
        return Objects.hash(system, reason);
    }

    public GameSystem getSystem() {
        return system;
    }

    public Reason getReason() {
        return reason;
    }
}

/*
 * Immutable pair of a squad slug and a kicked flag, both fixed at construction and exposed through
 * getters.
 */
package com.evnonia.plink.repository.db;

public class SquadDeletion {

    private final String slug;
    private final boolean kicked;

    public SquadDeletion(String slug, boolean kicked) {
        this.slug = slug;
        this.kicked = kicked;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isKicked() {
        return kicked;
    }
}

/*
 * Immutable pair of a slug and an alias, both set once in the constructor and only read
 * afterwards.
 */
package com.evnonia.plink.repository.db;

public class DesktopEntity {
    private final String slug;
    private final String alias;

    public DesktopEntity(String slug, String alias) {
        this.slug = slug;
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getSlug() {
        return slug;
    }
}

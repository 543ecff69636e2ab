/*
 * Identificable item with a fixed slug and a mutable alias, which stays null until setAlias, a
 * chaining setter, is called.
 */
package com.evnonia.plink.content;

public class Desktop implements Identificable {
    private final String slug;
    private String alias;

    public Desktop(String slug) {
        this.slug = slug;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getAlias() {
        return alias;
    }

    public Desktop setAlias(String alias) {
        this.alias = alias;
        return this;
    }
}

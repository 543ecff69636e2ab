/*
 * Immutable pair of a slug and the Relation that applies to it, both set once in the constructor.
 */
package com.evnonia.plink.content;

public class Relationship {
    private final String slug;
    private final Relation relation;

    public Relationship(String slug, Relation relation) {
        this.slug = slug;
        this.relation = relation;
    }

    public String getSlug() {
        return slug;
    }

    public Relation getRelation() {
        return relation;
    }
}

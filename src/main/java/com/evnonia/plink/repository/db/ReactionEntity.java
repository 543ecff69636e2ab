/*
 * Reaction state keyed by a final slug, with a count and a liked flag that are set in the
 * constructor and can be changed later.
 */
package com.evnonia.plink.repository.db;

public class ReactionEntity {
    private final String slug;
    private int count;
    private boolean liked;

    public ReactionEntity(String slug, int count, boolean liked) {
        this.slug = slug;
        this.count = count;
        this.liked = liked;
    }

    /**
     * Overwrites the count; it does not follow changes to liked.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getSlug() {
        return slug;
    }

    public int getCount() {
        return count;
    }
}

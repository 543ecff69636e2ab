/*
 * Immutable record pairing a gift slug and an image string with an int count.
 */
package com.evnonia.plink.content;

public class GiftStat {

    private final String slug;
    private final String image;
    private final int count;

    public GiftStat(String slug, String image, int count) {
        this.slug = slug;
        this.image = image;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getSlug() {
        return slug;
    }

}

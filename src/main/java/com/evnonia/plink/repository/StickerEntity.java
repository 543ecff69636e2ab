/*
 * Immutable value holding one sticker's slug, image, group number and push string; all four are
 * set once in the constructor and only read afterwards.
 */
package com.evnonia.plink.repository;

public class StickerEntity {
    private final String slug;
    private final String image;
    private final int group;
    private final String pushString;

    public StickerEntity(String slug, String image, int group, String pushString) {
        this.slug = slug;
        this.image = image;
        this.group = group;
        this.pushString = pushString;
    }

    public String getPushString() {
        return pushString;
    }

    public String getSlug() {
        return slug;
    }

    public String getImage() {
        return image;
    }

    public int getGroup() {
        return group;
    }
}

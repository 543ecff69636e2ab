package com.evnonia.plink.utils;

/**
 * What an avatar view shows: the image at url, or else the first letters of the name on a
 * background picked from the name.
 */
public class AvatarOptions {

    private final String name;
    private final String url;
    private int size = ViewUtils.PREF_AVATAR_SIZE;

    public AvatarOptions(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getBackground() {
        return UiUtil.getAvatarBackground(name);
    }

    /**
     * The side in pixels that the image is loaded at.
     */
    public int getSize() {
        return size;
    }

    public AvatarOptions setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * No Picasso tag: the load is not grouped with others.
     */
    public Object getTag() {
        return null;
    }
}

package com.evnonia.plink.screens.chats.data;

import java.util.Objects;

/**
 * Placeholder row described by an id, int image, title, subtitle and button values and a
 * full-screen flag, with a mutable rotate flag set through a chained setter.
 */
public class PlaceholderItem implements DataItem {

    private final int id;
    private final int image;
    private final int title;
    private final int subtitle;
    private final int button;
    private final boolean fullScreen;

    /**
     * Defaults to false until setRotate is called.
     */
    private boolean rotate;

    public PlaceholderItem(int id, int image, int title, int subtitle, int button,
                           boolean fullScreen) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.fullScreen = fullScreen;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public PlaceholderItem setRotate(boolean rotate) {
        this.rotate = rotate;
        return this;
    }

    public boolean isRotate() {
        return rotate;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getButton() {
        return button;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceholderItem item = (PlaceholderItem) o;
        // Only id decides equality and hash, so two placeholders with the same id but different
        // image, texts, full-screen or rotate state compare equal.
        return id == item.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public int getType() {
        return TYPE_PLACEHOLDER;
    }
}

package com.evnonia.plink.screens.videocrop;

/**
 * A rectangle given by its top-left corner and its size, in the overlay's pixels.
 */
public class Region {
    private final float left, top, width, height;

    public Region(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

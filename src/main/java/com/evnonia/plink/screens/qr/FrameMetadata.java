package com.evnonia.plink.screens.qr;

/** Size and rotation of one camera preview frame. */
public class FrameMetadata {
    private final int width;
    private final int height;
    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270) that makes the frame upright.
     */
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

/*
 * Immutable crop rectangle for a video: left and top offset plus width and height, already evened
 * out by the presenter, with the URI given to fireVideoCropSelected stored as preview.
 */
package com.evnonia.plink.screens.createpost;

import android.net.Uri;

public class VideoCropOptions {

    private final Uri preview;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public VideoCropOptions(Uri preview, int left, int top, int width, int height) {
        this.preview = preview;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Uri getPreview() {
        return preview;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }
}

/*
 * Immutable details of a picked video: source URI, width, height, duration and preview bitmap. The
 * presenter checks duration against its limit and sends videos taller than wide to cropping.
 */
package com.evnonia.plink.screens.createpost;

import android.graphics.Bitmap;
import android.net.Uri;

public class VideoAttrs {

    private final Uri uri;
    private final int w;
    private final int h;
    private final long duration;
    private final Bitmap preview;

    public VideoAttrs(Uri uri, int w, int h, long duration, Bitmap preview) {
        this.uri = uri;
        this.w = w;
        this.h = h;
        this.duration = duration;
        this.preview = preview;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }

    public Uri getUri() {
        return uri;
    }
}

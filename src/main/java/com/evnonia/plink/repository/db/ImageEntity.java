/*
 * Holds one image's Uri, blur hash string, width and height, with fluent setters that return this
 * so values can be chained on a new instance.
 */
package com.evnonia.plink.repository.db;

import android.net.Uri;

public class ImageEntity {
    private Uri uri;
    private String blurHash;
    /**
     * Width and height stay 0 until setW and setH are called.
     */
    private int w;
    private int h;

    public ImageEntity setBlurHash(String blurHash) {
        this.blurHash = blurHash;
        return this;
    }

    public String getBlurHash() {
        return blurHash;
    }

    public Uri getUri() {
        return uri;
    }

    public ImageEntity setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public int getW() {
        return w;
    }

    public ImageEntity setW(int w) {
        this.w = w;
        return this;
    }

    public int getH() {
        return h;
    }

    public ImageEntity setH(int h) {
        this.h = h;
        return this;
    }
}

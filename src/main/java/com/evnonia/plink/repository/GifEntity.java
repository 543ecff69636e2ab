/*
 * Mutable holder for one GIF, with its GIF and MP4 addresses, provider and pixel size, filled
 * through setters that return this so calls can be chained.
 */
package com.evnonia.plink.repository;

public final class GifEntity {

    private String urlGif;
    private String urlMp4;
    private String provider;
    /**
     * width and height stay 0 until set, so anything computing an aspect ratio from them must
     * handle a zero height.
     */
    private int width;
    private int height;

    public String getUrlGif() {
        return urlGif;
    }

    public GifEntity setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public String getProvider() {
        return provider;
    }

    public GifEntity setUrlGif(String urlGif) {
        this.urlGif = urlGif;
        return this;
    }

    public String getUrlMp4() {
        return urlMp4;
    }

    public GifEntity setUrlMp4(String urlMp4) {
        this.urlMp4 = urlMp4;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public GifEntity setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public GifEntity setHeight(int height) {
        this.height = height;
        return this;
    }
}

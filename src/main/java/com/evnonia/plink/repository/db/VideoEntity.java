/*
 * Holds one video's URL, dimensions, duration, thumbnail, owner and an advert flag, set through
 * chained setters that each return the same instance.
 */
package com.evnonia.plink.repository.db;

/**
 * Has no constructor arguments and no checks. Until a field is set, the numbers are 0, the flag is
 * false and the strings are null.
 */
public class VideoEntity {
    private String url;
    private int width;
    private int height;
    private double duration;
    private String thumbnail;
    private boolean isAdv;
    private String owner;

    public VideoEntity setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isAdv() {
        return isAdv;
    }

    public VideoEntity setAdv(boolean adv) {
        isAdv = adv;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public VideoEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width, height and duration are not validated, so zero or negative values are stored as
     * given.
     */
    public VideoEntity setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoEntity setHeight(int height) {
        this.height = height;
        return this;
    }

    public double getDuration() {
        return duration;
    }

    public VideoEntity setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public String getOwner() {
        return owner;
    }

    public VideoEntity setOwner(String owner) {
        this.owner = owner;
        return this;
    }
}

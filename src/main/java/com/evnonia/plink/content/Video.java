/*
 * Carries a video's url and display metadata between components, packing all seven fields into a
 * Parcel and unpacking them in the same order. Only url is fixed at construction; the rest stay
 * zero, false or null until the setters fill them.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post's video. Setters return this so calls can be chained. Two videos with the same url are
 * equal, so a player started for one display serves every display of that video.
 */
public class Video implements Parcelable {

    private final String url;
    private boolean adv;
    private double duration;
    private int width;
    private int height;
    private String owner;
    private String thumbnail;

    public Video(String url) {
        this.url = url;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Video(Parcel in) {
        url = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        adv = in.readByte() != 0;
        duration = in.readDouble();
        width = in.readInt();
        height = in.readInt();
        owner = in.readString();
        thumbnail = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public Video setAdv(boolean adv) {
        this.adv = adv;
        return this;
    }

    public Video setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public Video setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public Video setHeight(int height) {
        this.height = height;
        return this;
    }

    public Video setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Video setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain Video
        // and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Video other = (Video) o;
        // Two videos that both have a null url are equal; width, thumbnail and the other fields
        // play no part.
        return url != null ? url.equals(other.url) : other.url == null;
    }

    @Override
    public int hashCode() {
        // Hashes the url alone, matching equals, so equal videos share a hash code; a null url
        // hashes to 0.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (adv ? 1 : 0));
        dest.writeDouble(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(owner);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android reads this static field by name to rebuild a Video from a Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}

/*
 * Describes an image by pixel width, height and Uri, plus an adult flag and a blur hash, and
 * carries it through a Parcel. Equality and hashing use the Uri alone. Two instances with
 * different sizes or flags therefore count as the same image in sets and maps.
 */
package com.evnonia.plink.content.viewmodels;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ImageVM implements Parcelable {

    public static final Creator<ImageVM> CREATOR = new Creator<ImageVM>() {
        @Override
        public ImageVM createFromParcel(Parcel in) {
            return new ImageVM(in);
        }

        @Override
        public ImageVM[] newArray(int size) {
            return new ImageVM[size];
        }
    };

    private final int w;
    private final int h;
    private final Uri uri;
    private boolean adult;
    private String blurHash;

    public ImageVM setBlurHash(String blurHash) {
        this.blurHash = blurHash;
        return this;
    }

    public String getBlurHash() {
        return blurHash;
    }

    public ImageVM setAdult(boolean adult) {
        this.adult = adult;
        return this;
    }

    public boolean isAdult() {
        return adult;
    }

    public ImageVM(int w, int h, Uri uri) {
        this.w = w;
        this.h = h;
        this.uri = uri;
    }

    /**
     * Order must match writeToParcel: w, h, uri, the adult flag, then the blur hash.
     */
    private ImageVM(Parcel in) {
        w = in.readInt();
        h = in.readInt();
        // The Uri is nested as its own Parcelable, so its class loader is passed to rebuild it.
        uri = in.readParcelable(Uri.class.getClassLoader());
        // writeToParcel writes 1 or 0; only 1 reads back as true.
        adult = in.readInt() == 1;
        blurHash = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeParcelable(uri, flags);
        dest.writeInt(adult ? 1 : 0);
        dest.writeString(blurHash);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageVM imageVM = (ImageVM) o;
        // Compares only the Uri, which must be non-null here. hashCode hashes that same single
        // field, so equal objects share a hash.
        return uri.equals(imageVM.uri);
    }

    @Override
    public int hashCode() {

        return Objects.hash(uri);
    }
}

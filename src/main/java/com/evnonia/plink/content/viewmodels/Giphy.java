/*
 * Holds two renditions of one GIF, each a Size with pixel dimensions plus GIF and MP4 URLs, and
 * lets the pair travel through an Android Parcel. The outer writeToParcel hands each rendition to
 * Size.writeToParcel. The private constructor reads them back in the same order through
 * Size.CREATOR. toGif turns the fixed-width rendition into a Gif.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class Giphy implements Parcelable {

    /**
     * Parcelable requires this static CREATOR; it sends unparcelling to the private constructor so
     * fields are read in the order they were written.
     */
    public static final Creator<Giphy> CREATOR = new Creator<Giphy>() {
        @Override
        public Giphy createFromParcel(Parcel in) {
            return new Giphy(in);
        }

        @Override
        public Giphy[] newArray(int size) {
            return new Giphy[size];
        }
    };

    private final Size fixedHeight;
    private final Size fixedWidth;

    public Giphy(Size fixedWidth, Size fixedHeight) {
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }

    /**
     * Reads fixedWidth before fixedHeight, matching writeToParcel; swapping either side would put
     * each rendition into the other's field.
     */
    private Giphy(Parcel in) {
        fixedWidth = in.readParcelable(Size.class.getClassLoader());
        fixedHeight = in.readParcelable(Size.class.getClassLoader());
    }

    public Size getFixedHeight() {
        return fixedHeight;
    }

    /**
     * Uses only the fixed-width rendition, so fixedHeight plays no part here and fixedWidth must
     * be non-null. The outer class can read the nested class's private fields directly.
     */
    public Gif toGif() {
        return new Gif(fixedWidth.width, fixedWidth.height, fixedWidth.urlGif, "giphy", fixedWidth.urlMp4);
    }

    public Size getFixedWidth() {
        return fixedWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fixedWidth, flags);
        dest.writeParcelable(fixedHeight, flags);
    }

    /**
     * Written and read as width, height, GIF URL, then MP4 URL.
     */
    public static final class Size implements Parcelable {
        public static final Creator<Size> CREATOR = new Creator<Size>() {
            @Override
            public Size createFromParcel(Parcel in) {
                return new Size(in);
            }

            @Override
            public Size[] newArray(int size) {
                return new Size[size];
            }
        };
        private final String urlGif;
        private final String urlMp4;
        private final int width;
        private final int height;

        public Size(int width, int height, String urlGif, String urlMp4) {
            this.width = width;
            this.height = height;
            this.urlGif = urlGif;
            this.urlMp4 = urlMp4;
        }

        /**
         * Must read in the same order that writeToParcel below writes.
         */
        protected Size(Parcel in) {
            width = in.readInt();
            height = in.readInt();
            urlGif = in.readString();
            urlMp4 = in.readString();
        }

        public String getUrlMp4() {
            return urlMp4;
        }

        public String getUrlGif() {
            return urlGif;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(urlGif);
            dest.writeString(urlMp4);
        }
    }
}

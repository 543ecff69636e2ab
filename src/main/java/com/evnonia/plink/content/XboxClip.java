/*
 * Parcelable holder for one Xbox clip: its video URL, fixed at construction, plus an optional
 * game, thumbnail, duration and title set through chained setters. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order. CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.viewmodels.UserGameVM;

public class XboxClip  implements Parcelable {

    private UserGameVM game;
    private String thumbnail;
    private int duration;
    private final String videoUrl;
    private String title;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    protected XboxClip(Parcel in) {
        game = in.readParcelable(UserGameVM.class.getClassLoader());
        thumbnail = in.readString();
        duration = in.readInt();
        videoUrl = in.readString();
        title = in.readString();
    }

    public XboxClip setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public XboxClip(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public UserGameVM getGame() {
        return game;
    }

    public XboxClip setGame(UserGameVM game) {
        this.game = game;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public XboxClip setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public XboxClip setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Android looks up this static field by name to unmarshal the class.
     */
    public static final Parcelable.Creator<XboxClip> CREATOR =
            new Parcelable.Creator<XboxClip>() {
                public XboxClip createFromParcel(Parcel in) {
                    return new XboxClip(in);
                }

                public XboxClip[] newArray(int size) {
                    return new XboxClip[size];
                }
            };

    @Override
    public int describeContents() {
        // Zero, because the clip holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The game is written as a nested Parcelable, using the same flags the caller passed.
        parcel.writeParcelable(game, i);
        parcel.writeString(thumbnail);
        parcel.writeInt(duration);
        parcel.writeString(videoUrl);
        parcel.writeString(title);
    }
}

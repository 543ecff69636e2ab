/*
 * Holds the settings for one clip being prepared: its type and source Uri, the full media
 * duration, a trim window, the frame size, caption text, a comments switch and an attached game.
 * The setters return the same instance, so values can be set in a chain after the two-argument
 * constructor. Trim bounds are stored as fractions of the duration and turned into
 * millisecond-style positions on demand. The object is Parcelable, and the constructor that reads
 * a Parcel reads fields in exactly the order writeToParcel writes them.
 */
package com.evnonia.plink.screens.clips.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

public class ClipAttrs implements Parcelable {

    private final String type;
    private final Uri uri;
    /**
     * Full length of the source media, in the same unit that the position getters return.
     */
    private long duration;

    /**
     * Start and end are fractions of the duration, not absolute times; the position getters scale
     * them by the duration.
     */
    private float start;
    private float end;

    private int width;
    private int height;

    private String contentText;
    private boolean disableComments;

    private SimpleGameVM game;

    public ClipAttrs(String type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }

    public ClipAttrs setStart(float start) {
        this.start = start;
        return this;
    }

    public ClipAttrs setEnd(float end) {
        this.end = end;
        return this;
    }

    public ClipAttrs setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartPosition() {
        // Multiplies in double precision, then truncates toward zero; for example, a duration of
        // 10000 with a start of 0.25 gives 2500.
        return (long) ((double) duration * start);
    }

    public long getEndPosition() {
        return (long) ((double) duration * end);
    }

    public long getResultDuration() {
        // Length of the trimmed window; for example, a duration of 10000 with start 0.25 and end
        // 0.75 gives 7500 − 2500 = 5000.
        return getEndPosition() - getStartPosition();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getType() {
        return type;
    }

    public ClipAttrs setWidth(int width) {
        this.width = width;
        return this;
    }

    public ClipAttrs setHeight(int height) {
        this.height = height;
        return this;
    }

    public ClipAttrs setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public boolean hasText() {
        // Null, empty and whitespace-only text all count as having no text.
        return contentText != null && contentText.trim().length() > 0;
    }

    public String getContentText() {
        return contentText;
    }

    public ClipAttrs setDisableComments(boolean disableComments) {
        this.disableComments = disableComments;
        return this;
    }

    public boolean isDisableComments() {
        return disableComments;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public void setGame(SimpleGameVM game) {
        this.game = game;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ClipAttrs(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them (type, uri, duration,
        // width, height, start, end, text, flag, game), or later values land in the wrong fields.
        type = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        start = in.readFloat();
        end = in.readFloat();
        contentText = in.readString();
        // The boolean travels as a single byte, and any nonzero value reads back as true.
        disableComments = in.readByte() != 0;
        game = in.readParcelable(SimpleGameVM.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeParcelable(uri, i);
        parcel.writeLong(duration);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeFloat(start);
        parcel.writeFloat(end);
        parcel.writeString(contentText);
        // Writes 1 or 0 for the flag, which the Parcel constructor reads back as a byte.
        parcel.writeByte((byte) (disableComments ? 1:0));
        parcel.writeParcelable(game, i);
    }

    public static final Creator<ClipAttrs> CREATOR = new Creator<ClipAttrs>() {
        @Override
        public ClipAttrs createFromParcel(Parcel in) {
            return new ClipAttrs(in);
        }

        @Override
        public ClipAttrs[] newArray(int size) {
            return new ClipAttrs[size];
        }
    };
}

/*
 * Carries the details of one incoming call between Android components as a Parcelable: display
 * info for the squad, the call token and a long time value. Two Incoming objects are equal when
 * their tokens are equal, so squad info and time do not affect equality or hashing. The nested
 * SquadInfo is parcelled inside it, and each class must read its fields back in exactly the order
 * its writeToParcel wrote them.
 */
package com.evnonia.plink.webrtc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Incoming implements Parcelable {

    private final SquadInfo squadInfo;
    private final CallToken token;
    private final long time;

    public Incoming(SquadInfo squadInfo, CallToken token, long time) {
        this.squadInfo = squadInfo;
        this.token = token;
        this.time = time;
    }

    public SquadInfo getSquadInfo() {
        return squadInfo;
    }

    /**
     * Reads squad info, then token, then time, mirroring writeToParcel; swapping any two reads
     * would put values into the wrong fields. Each readParcelable uses the class loader of the
     * type it expects.
     */
    private Incoming(Parcel parcel){
        squadInfo = parcel.readParcelable(SquadInfo.class.getClassLoader());
        token = parcel.readParcelable(CallToken.class.getClassLoader());
        time = parcel.readLong();
    }

    public long getTime() {
        return time;
    }

    public CallToken getToken() {
        return token;
    }

    /**
     * The call id and squad id both come from the token, so these getters require a non-null
     * token.
     */
    public String getCall() {
        return token.getCallId();
    }

    public String getSquad() {
        return token.getSquadId();
    }

    /**
     * Compares tokens only, so two notifications for the same call with different times or squad
     * titles count as one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Incoming incoming = (Incoming) o;
        return Objects.equals(token, incoming.token);
    }

    @Override
    public int hashCode() {
        // Hashes the token alone to stay consistent with equals.
        return Objects.hash(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(squadInfo, i);
        parcel.writeParcelable(token, i);
        parcel.writeLong(time);
    }

    public static final Parcelable.Creator<Incoming> CREATOR = new Parcelable.Creator<Incoming>() {

        @Override
        public Incoming createFromParcel(Parcel parcel) {
            return new Incoming(parcel);
        }

        @Override
        public Incoming[] newArray(int i) {
            return new Incoming[i];
        }
    };

    /**
     * Only the direct flag is fixed at construction. Title and avatar are filled in by chained
     * setters and may still be null when written, which writeString and readString carry through
     * as null.
     */
    public static final class SquadInfo implements Parcelable {

        private final boolean direct;

        private String title;
        private String avatar;

        public SquadInfo(boolean direct) {
            this.direct = direct;
        }

        /**
         * The order title, avatar, direct must match writeToParcel; the flag travels as one byte,
         * where nonzero means true.
         */
        private SquadInfo(Parcel parcel) {
            title = parcel.readString();
            avatar = parcel.readString();
            direct = parcel.readByte() != 0;
        }

        public boolean isDirect() {
            return direct;
        }

        public SquadInfo setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public SquadInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(avatar);
            parcel.writeByte((byte) (direct ? 1 : 0));
        }

        public static final Parcelable.Creator<SquadInfo> CREATOR = new Parcelable.Creator<SquadInfo>() {

            @Override
            public SquadInfo createFromParcel(Parcel parcel) {
                return new SquadInfo(parcel);
            }

            @Override
            public SquadInfo[] newArray(int i) {
                return new SquadInfo[i];
            }
        };
    }
}

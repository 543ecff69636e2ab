/*
 * Describes one call attempt: its squad, whether it is one-to-one, its direction, its call id and
 * local user, plus an optional duration that can be attached later. Outgoing requests get a fresh
 * random call id, while incoming ones keep the id they were given. It travels between components
 * as a Parcelable and compares equal by squad alone.
 */
package com.evnonia.plink.webrtc;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;

import java.util.Objects;
import java.util.UUID;

public final class CallRequest implements Parcelable {
    private final String squadId;
    private final boolean tetAtet;
    private final boolean incoming;
    private final String callId;
    private final String localUser;
    /**
     * The only mutable field; it is null until set and is written to the parcel as a nullable
     * long.
     */
    private Long appendDuration;

    public static CallRequest outgoing(String localUser, String squadId, boolean tetAtet) {
        return new CallRequest(squadId, tetAtet, false, UUID.randomUUID().toString(), localUser);
    }

    public static CallRequest incoming(String localUser, String squadId, boolean tetAtet, String callId) {
        return new CallRequest(squadId, tetAtet, true, callId, localUser);
    }

    public CallRequest copy() {
        // The copy carries every final field but not appendDuration, which starts as null again.
        return new CallRequest(this.squadId, this.tetAtet, this.incoming, this.callId, this.localUser);
    }

    /**
     * Returns this so the setter can be chained onto a factory call.
     */
    public CallRequest setAppendDuration(Long appendDuration) {
        this.appendDuration = appendDuration;
        return this;
    }

    public Long getAppendDuration() {
        return appendDuration;
    }

    public CallRequest(String squadId,
                       boolean tetAtet,
                       boolean incoming,
                       String callId,
                       String localUser) {
        this.squadId = squadId;
        this.tetAtet = tetAtet;
        this.incoming = incoming;
        this.callId = callId;
        this.localUser = localUser;
    }

    public String getLocalUser() {
        return localUser;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isOutgoing() {
        return !incoming;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    private CallRequest(Parcel in) {
        this.squadId = in.readString();
        // Booleans are stored as single bytes, 1 for true and 0 for false.
        this.tetAtet = in.readByte() != 0;
        this.incoming = in.readByte() != 0;
        this.callId = in.readString();
        this.localUser = in.readString();
        this.appendDuration = ParcelUtils.readObjectLong(in);
    }

    public String getSquadId() {
        return squadId;
    }

    public boolean isTetAtet() {
        return tetAtet;
    }

    public String getCallId() {
        return callId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallRequest that = (CallRequest) o;
        // Only squadId counts: an incoming and an outgoing request for squad "s1" with different
        // call ids are equal and hash alike, for example in sets.
        return Objects.equals(squadId, that.squadId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(squadId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.squadId);
        dest.writeByte((byte) (this.tetAtet ? 1 : 0));
        dest.writeByte((byte) (this.incoming ? 1 : 0));
        dest.writeString(this.callId);
        dest.writeString(this.localUser);
        ParcelUtils.writeObjectLong(dest, appendDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallRequest> CREATOR = new Creator<CallRequest>() {
        @Override
        public CallRequest createFromParcel(Parcel source) {
            return new CallRequest(source);
        }

        @Override
        public CallRequest[] newArray(int size) {
            return new CallRequest[size];
        }
    };
}

/*
 * An immutable pair of squad id and call id that identifies one call, for example when answering
 * on a desktop, and can be passed through intents as a Parcelable.
 */
package com.evnonia.plink.webrtc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class CallToken implements Parcelable {
    private final String squadId;
    private final String callId;

    public CallToken(String squadId,
                     String callId) {
        this.squadId = squadId;
        this.callId = callId;
    }

    /**
     * Reads squadId then callId, matching writeToParcel; changing either side alone would swap the
     * two strings.
     */
    private CallToken(Parcel in) {
        this.squadId = in.readString();
        this.callId = in.readString();
    }

    public String getCallId() {
        return callId;
    }

    public String getSquadId() {
        return squadId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallToken callToken = (CallToken) o;
        // Unlike CallRequest, both fields must match, so two calls in the same squad are different
        // tokens; a null field compares equal only to null.
        return Objects.equals(squadId, callToken.squadId) && Objects.equals(callId, callToken.callId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(squadId, callId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.squadId);
        dest.writeString(this.callId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallToken> CREATOR = new Creator<CallToken>() {
        @Override
        public CallToken createFromParcel(Parcel source) {
            return new CallToken(source);
        }

        @Override
        public CallToken[] newArray(int size) {
            return new CallToken[size];
        }
    };
}

/*
 * Parcelable holder for one interlocutor string, so it can travel inside a Bundle or Intent.
 */
package com.evnonia.plink.screens.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class NotFoundFallback implements Parcelable {
    private final String interlocutor;

    public static final Creator<NotFoundFallback> CREATOR = new Creator<NotFoundFallback>() {
        @Override
        public NotFoundFallback createFromParcel(Parcel in) {
            return new NotFoundFallback(in);
        }

        @Override
        public NotFoundFallback[] newArray(int size) {
            return new NotFoundFallback[size];
        }
    };

    public NotFoundFallback(String interlocutor) {
        this.interlocutor = interlocutor;
    }

    /**
     * Reads the single string written by writeToParcel; both sides must keep the same field order
     * if fields are added.
     */
    protected NotFoundFallback(Parcel in) {
        interlocutor = in.readString();
    }

    public String getInterlocutor() {
        return interlocutor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interlocutor);
    }
}

/*
 * Parcelable wrapper around a single phone number, so it can pass between Android components.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneConfirmationData implements Parcelable {
    private final String phoneNumber;

    public PhoneConfirmationData(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Private, so instances are built from a parcel only through CREATOR. It reads the one string
     * that writeToParcel writes, so both sides must change together if a field is added.
     */
    private PhoneConfirmationData(Parcel in) {
        phoneNumber = in.readString();
    }

    public static final Creator<PhoneConfirmationData> CREATOR = new Creator<PhoneConfirmationData>() {
        @Override
        public PhoneConfirmationData createFromParcel(Parcel in) {
            return new PhoneConfirmationData(in);
        }

        @Override
        public PhoneConfirmationData[] newArray(int size) {
            return new PhoneConfirmationData[size];
        }
    };

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
    }
}

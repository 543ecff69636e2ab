/*
 * Call record with a final slug and a mutable status, call id and three timestamps, set through
 * setters that return this. As a Parcelable it can be passed between Android components:
 * writeToParcel writes the six fields in a fixed order, and the private Parcel constructor reads
 * them back in that same order. Dates go through ParcelUtils both ways.
 */
package com.evnonia.plink.repository.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;

public final class Call implements Identificable, Parcelable {

    /**
     * Required by Parcelable; Android uses it to rebuild Call objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Call> CREATOR =
            new Parcelable.Creator<Call>() {
                public Call createFromParcel(Parcel in) {
                    return new Call(in);
                }

                public Call[] newArray(int size) {
                    return new Call[size];
                }
            };

    /**
     * Final and set only in the constructors, so the identity returned by getSlug never changes
     * after creation.
     */
    private final String slug;

    private String status;
    private String callId;
    private Date created;
    private Date ended;
    private Date pickedUp;

    public Call(String slug) {
        this.slug = slug;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public Call setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getCallId() {
        return callId;
    }

    public Call setCallId(String callId) {
        this.callId = callId;
        return this;
    }

    public Call setPickedUp(Date pickedUp) {
        this.pickedUp = pickedUp;
        return this;
    }

    public Date getPickedUp() {
        return pickedUp;
    }

    public Date getCreated() {
        return created;
    }

    public Call setCreated(Date created) {
        this.created = created;
        return this;
    }

    public Date getEnded() {
        return ended;
    }

    public Call setEnded(Date ended) {
        this.ended = ended;
        return this;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other would shift each later value into the wrong field.
     */
    private Call(Parcel in) {
        slug = in.readString();
        status = in.readString();
        callId = in.readString();
        created = ParcelUtils.readDate(in);
        ended = ParcelUtils.readDate(in);
        pickedUp = ParcelUtils.readDate(in);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(status);
        dest.writeString(callId);
        ParcelUtils.writeDate(dest, created);
        ParcelUtils.writeDate(dest, ended);
        ParcelUtils.writeDate(dest, pickedUp);
    }

    /**
     * Status values are plain strings, not an enum, so the status field can hold any string,
     * including one outside this list.
     */
    public static final class Status {

        public static final String CREATED = "created";                // Call is fresh and just created
        public static final String ACTIVE = "active";                  // Call has started
        public static final String FINISHED = "finished";              // Call has finished
        public static final String REJECTED = "rejected";              // Call is rejected
        public static final String MISSED = "missed";                  // Call is missed
        public static final String UNKNOWN = "unknown";                // Call has unknown status
    }
}

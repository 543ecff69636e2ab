/*
 * Carries one instant-matching slug as an immutable value that can be passed between Android
 * components inside a Parcel. The parcel constructor and writeToParcel handle that single string.
 * equals and hashCode both compare only the slug, so two instances with the same slug are
 * interchangeable, and two with null slugs are too.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SkipInstantMatching implements Parcelable {

    private final String instantMatchingSlug;

    public SkipInstantMatching(String instantMatchingSlug) {
        this.instantMatchingSlug = instantMatchingSlug;
    }

    /**
     * Reads back the one string that writeToParcel wrote, so a null slug comes back as null.
     */
    protected SkipInstantMatching(Parcel in) {
        instantMatchingSlug = in.readString();
    }

    public static final Creator<SkipInstantMatching> CREATOR = new Creator<SkipInstantMatching>() {
        @Override
        public SkipInstantMatching createFromParcel(Parcel in) {
            return new SkipInstantMatching(in);
        }

        @Override
        public SkipInstantMatching[] newArray(int size) {
            return new SkipInstantMatching[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instantMatchingSlug);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkipInstantMatching that = (SkipInstantMatching) o;
        return Objects.equals(instantMatchingSlug, that.instantMatchingSlug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(instantMatchingSlug);
    }

    public String getInstantMatchingSlug() {
        return instantMatchingSlug;
    }
}

/*
 * Wraps a reposted PostVM so that one post can carry another inside it. The wrapper parcels as a
 * single nested PostVM, which in turn parcels its own repost, so reposts of reposts nest
 * recursively.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

public final class RepostVM implements Parcelable {

    public static final Creator<RepostVM> CREATOR = new Creator<RepostVM>() {
        @Override
        public RepostVM createFromParcel(Parcel in) {
            return new RepostVM(in);
        }

        @Override
        public RepostVM[] newArray(int size) {
            return new RepostVM[size];
        }
    };
    private final PostVM post;

    public RepostVM(PostVM postVM) {
        post = postVM;
    }

    private RepostVM(Parcel in) {
        // Reads back the one nested post that writeToParcel wrote.
        post = in.readParcelable(PostVM.class.getClassLoader());
    }

    public PostVM getPost() {
        return post;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(post, flags);
    }
}

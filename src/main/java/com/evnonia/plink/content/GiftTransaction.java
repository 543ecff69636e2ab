/*
 * Records one gift transfer: the Gift, sender and receiver SimpleUsers, a creation Date, the
 * transaction's own slug, and an opened flag. Every field except opened is final and set in the
 * constructor. The object travels through a Parcel: the nested Gift and users use writeParcelable
 * and readParcelable with their class loaders, and the Date goes through ParcelUtils.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;

public class GiftTransaction implements Parcelable {

    private final Gift gift;
    private final SimpleUser from;
    private final SimpleUser to;
    private final Date created;
    private final String slug;
    /**
     * The only mutable field. It is false until setOpened is called, because the constructor never
     * sets it.
     */
    private boolean opened;

    public GiftTransaction(Gift gift, SimpleUser from, SimpleUser to, Date created, String slug) {
        this.gift = gift;
        this.from = from;
        this.to = to;
        this.created = created;
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public GiftTransaction setOpened(boolean opened) {
        this.opened = opened;
        return this;
    }

    public boolean isOpened() {
        return opened;
    }

    public Gift getGift() {
        return gift;
    }

    public SimpleUser getFrom() {
        return from;
    }

    public SimpleUser getTo() {
        return to;
    }

    /**
     * Reads in the same order writeToParcel writes: gift, from, to, created, slug, opened byte.
     */
    protected GiftTransaction(Parcel in) {
        gift = in.readParcelable(Gift.class.getClassLoader());
        from = in.readParcelable(SimpleUser.class.getClassLoader());
        to = in.readParcelable(SimpleUser.class.getClassLoader());
        created = ParcelUtils.readDate(in);
        slug = in.readString();
        // Any nonzero byte reads as true; the writer only ever emits 1 or 0.
        opened = in.readByte() != 0;
    }

    public static final Creator<GiftTransaction> CREATOR = new Creator<GiftTransaction>() {
        @Override
        public GiftTransaction createFromParcel(Parcel in) {
            return new GiftTransaction(in);
        }

        @Override
        public GiftTransaction[] newArray(int size) {
            return new GiftTransaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so the nested Gift and SimpleUser parcels are written under the
        // same flags.
        dest.writeParcelable(gift, flags);
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        ParcelUtils.writeDate(dest, created);
        dest.writeString(slug);
        dest.writeByte((byte) (opened ? 1 : 0));
    }
}

/*
 * Lightweight squad summary that Android can pass through a Parcel: writeToParcel flattens the
 * fields and CREATOR rebuilds them through the protected Parcel constructor. Identity is the final
 * slug alone, which equals, hashCode and getSlug all use, while name, avatar, game, member count
 * and joined flag are set through chaining setters.
 */
package com.evnonia.plink.repository.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.Objects;

public class SimpleHubSquad implements Identificable, Parcelable {

    private final String slug;
    private String name;
    private String avatar;
    private SimpleGameVM game;
    private int membersCount;
    private boolean joined;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order without
     * the other would load values into the wrong fields.
     */
    protected SimpleHubSquad(Parcel in) {
        slug = in.readString();
        name = in.readString();
        avatar = in.readString();
        // Uses SimpleGameVM's class loader so the nested Parcelable can be found when
        // unmarshalling.
        game = in.readParcelable(SimpleGameVM.class.getClassLoader());
        membersCount = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        joined = in.readByte() != 0;
    }

    public SimpleHubSquad setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    public SimpleHubSquad(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public SimpleHubSquad setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public SimpleHubSquad setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public SimpleHubSquad setGame(SimpleGameVM game) {
        this.game = game;
        return this;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public SimpleHubSquad setMembersCount(int membersCount) {
        this.membersCount = membersCount;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleHubSquad that = (SimpleHubSquad) o;
        // Compares slug only, so two squads with the same slug but different names or counts are
        // equal; slug must be non-null here.
        return slug.equals(that.slug);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(slug);
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeParcelable(game, flags);
        dest.writeInt(membersCount);
        dest.writeByte((byte) (joined ? 1 : 0));
    }

    /**
     * Required by Parcelable for rebuilding instances and arrays.
     */
    public static final Creator<SimpleHubSquad> CREATOR = new Creator<SimpleHubSquad>() {
        @Override
        public SimpleHubSquad createFromParcel(Parcel in) {
            return new SimpleHubSquad(in);
        }

        @Override
        public SimpleHubSquad[] newArray(int size) {
            return new SimpleHubSquad[size];
        }
    };
}

/*
 * Holds one user's profile for display and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the twelve fields in one fixed order, and CREATOR
 * rebuilds instances from that stream. Display helpers derive text from role and name: a non-empty
 * real name wins, and bots lose any '#digits' tag. Equality and hashing use only the slug, so two
 * copies with a different online status or avatar compare equal.
 */
package com.evnonia.plink.repository.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;
import java.util.Objects;

public class SimpleUser implements Parcelable, Identificable {
    private final String slug;
    private boolean online;
    private String avatar;
    private String name;
    private String gender;
    private String realName;
    private String systemOnline;
    private Date lastTimeOnline;
    private String role;
    private boolean premium;
    private String frame;
    private boolean banned;

    public SimpleUser(String slug) {
        this.slug = slug;
    }

    /**
     * False for both null and an empty string, so callers need only this one check.
     */
    public boolean hasAvatar() {
        return avatar != null && avatar.length() > 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes. online comes back from a byte, and
     * premium and banned come back from ints. Reordering or adding a field on one side only shifts
     * every later value.
     */
    protected SimpleUser(Parcel in) {
        slug = in.readString();
        online = in.readByte() != 0;
        avatar = in.readString();
        name = in.readString();
        gender = in.readString();
        realName = in.readString();
        systemOnline = in.readString();
        lastTimeOnline = ParcelUtils.readDate(in);
        role = in.readString();
        premium = in.readInt() == 1;
        frame = in.readString();
        banned = in.readInt() == 1;
    }

    /**
     * Returns false only when slug equals this one fixed constant; every other slug, null
     * included, gives true.
     */
    public boolean notDeleted() {
        return !"8b7acd45-eb23-4947-a793-b59ecc15a534".equals(slug);
    }

    public SimpleUser setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public boolean isBot() {
        return "bot".equals(role);
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * A non-empty realName is returned as is. Otherwise bots get name with each '#' plus digits
     * removed, so Helper#42 becomes Helper, and everyone else gets name unchanged. The bot path
     * calls replaceAll on name, so name must be non-null there.
     */
    public String getDisplayedName() {
        if (realName != null && realName.length() != 0)
            return realName;
        else {
            if (isBot())
                return name.replaceAll("#\\d+", "");
            else
                return name;
        }
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public boolean isOnline() {
        return online;
    }

    public SimpleUser setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public SimpleUser setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Strips every '#digits' match wherever it appears, not just at the end: A#1b#22 becomes Ab.
     */
    public String getNameWithoutTag() {
        return name.replaceAll("#\\d+", "");
    }

    public SimpleUser setName(String name) {
        this.name = name;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public SimpleUser setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public SimpleUser setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public String getSystemOnline() {
        return systemOnline;
    }

    public SimpleUser setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
        return this;
    }

    public SimpleUser setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and encodings here define the parcel layout, which the Parcel constructor mirrors
     * field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(realName);
        dest.writeString(systemOnline);
        ParcelUtils.writeDate(dest, lastTimeOnline);
        dest.writeString(role);
        dest.writeInt(premium ? 1 : 0);
        dest.writeString(frame);
        dest.writeInt(banned ? 1 : 0);
    }

    /**
     * The platform looks up this field by name to rebuild SimpleUser objects from a parcel;
     * newArray supplies typed arrays of the requested size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SimpleUser> CREATOR = new Parcelable.Creator<SimpleUser>() {
        @Override
        public SimpleUser createFromParcel(Parcel in) {
            return new SimpleUser(in);
        }

        @Override
        public SimpleUser[] newArray(int size) {
            return new SimpleUser[size];
        }
    };

    public SimpleUser setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned() {
        return banned;
    }

    public String getFrame() {
        return frame;
    }

    public SimpleUser setFrame(String frame) {
        this.frame = frame;
        return this;
    }

    public SimpleUser setRole(String role) {
        this.role = role;
        return this;
    }

    /**
     * An exact, case-sensitive match on role, as in isBot; a null role gives false.
     */
    public boolean isBlogger() {
        return "blogger".equals(role);
    }

    public String getRole() {
        return role;
    }

    /**
     * Compares slug only, matching hashCode below; a changed online flag or avatar does not make
     * two users unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleUser that = (SimpleUser) o;
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}

/*
 * Mutable user profile keyed by a final slug, with chained setters, Parcelable support, and a
 * simplify step that copies a subset of fields into a SimpleUser. equals and hashCode use only the
 * slug. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * since adding, removing or reordering a field on one side alone shifts every later read. Booleans
 * use two encodings, the earlier ones one byte each and the last three an int each, and each
 * reader matches its writer.
 */
package com.evnonia.plink.repository.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class User implements Identificable, Parcelable {
    private final String slug;
    private String name;
    private String avatar;
    private boolean online;
    private String gender;
    private String birthdate;
    private String systemOnline;
    private boolean friend;
    private Date lastTimeOnline;
    private UserGameVM playingGame;
    private int level;
    private double levelProgress;
    private List<String> platforms;
    private boolean blocked;
    private boolean favorite;
    private String background;
    private String realName;
    private String role;
    private boolean premium;
    private String frame;
    private boolean newMatch;
    private boolean banned;

    public User setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned() {
        return banned;
    }

    public User setNewMatch(boolean newMatch) {
        this.newMatch = newMatch;
        return this;
    }

    public boolean isNewMatch() {
        return newMatch;
    }

    public User setFrame(String frame) {
        this.frame = frame;
        return this;
    }

    public String getFrame() {
        return frame;
    }

    public User setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public boolean isPremium() {
        return premium;
    }

    public User(String slug) {
        this.slug = slug;
    }

    public User setRole(String role) {
        this.role = role;
        return this;
    }

    public String getRole() {
        return role;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns realName when it is non-null and non-empty, otherwise name; for example realName ""
     * with name "x" gives "x", and name may itself be null.
     */
    public String getNameRealIfExists() {
        return realName == null || realName.length() == 0 ? name : realName;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public boolean isOnline() {
        return online;
    }

    public User setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public User setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public User setBirthdate(String birthdate) {
        this.birthdate = birthdate;
        return this;
    }

    public boolean isFriend() {
        return friend;
    }

    public User setFriend(boolean friend) {
        this.friend = friend;
        return this;
    }

    public String getSystemOnline() {
        return systemOnline;
    }

    public User setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
        return this;
    }

    public UserGameVM getPlayingGame() {
        return playingGame;
    }

    public User setPlayingGame(UserGameVM playingGame) {
        this.playingGame = playingGame;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public User setLevel(int level) {
        this.level = level;
        return this;
    }

    public double getLevelProgress() {
        return levelProgress;
    }

    public User setLevelProgress(double levelProgress) {
        this.levelProgress = levelProgress;
        return this;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public User setPlatforms(List<String> platforms) {
        this.platforms = platforms;
        return this;
    }

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public User setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
        return this;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public User setBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public User setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public User setBackground(String background) {
        this.background = background;
        return this;
    }

    public String getBackground() {
        return background;
    }

    public String getRealName() {
        return realName;
    }

    public User setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * Fields left out of this chain, such as birthdate, friend, level, levelProgress, platforms,
     * blocked, favorite, background, playingGame and newMatch, are not carried into the
     * SimpleUser.
     */
    public SimpleUser simplify() {
        return new SimpleUser(this.slug)
                .setLastTimeOnline(this.lastTimeOnline)
                .setSystemOnline(this.systemOnline)
                .setAvatar(this.avatar)
                .setGender(this.gender)
                .setName(this.name)
                .setRealName(this.realName)
                .setOnline(this.online)
                .setRole(this.role).setPremium(this.premium).setFrame(this.frame).setBanned(this.banned);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Since the class is not final, the getClass check makes a subclass instance unequal to a
        // plain User even with the same slug.
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        return Objects.equals(slug, user.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    /**
     * Reads in the exact order writeToParcel writes; a change to either sequence must be made to
     * both.
     */
    protected User(Parcel in) {
        slug = in.readString();
        name = in.readString();
        avatar = in.readString();
        background = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for this flag.
        online = in.readByte() != 0;
        gender = in.readString();
        birthdate = in.readString();
        friend = in.readByte() != 0;
        systemOnline = in.readString();
        // Depends on ParcelUtils.readDate consuming what writeDate writes at the matching
        // position.
        lastTimeOnline = ParcelUtils.readDate(in);
        // Uses UserGameVM's class loader so the nested parcelable can be rebuilt.
        playingGame = in.readParcelable(UserGameVM.class.getClassLoader());
        level = in.readInt();
        levelProgress = in.readDouble();
        // Pairs with writeStringList; a list written as null comes back as null.
        platforms = in.createStringArrayList();
        blocked = in.readByte() != 0;
        favorite = in.readByte() != 0;
        realName = in.readString();
        role = in.readString();
        // Read as an int and compared with 1 because premium, newMatch and banned are written with
        // writeInt; reading them with readByte would misalign every later field.
        premium = in.readInt() == 1;
        frame = in.readString();
        newMatch = in.readInt() == 1;
        banned = in.readInt() == 1;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray returns an array
     * whose elements are all null.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that the Parcel constructor reads back.
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(background);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(gender);
        dest.writeString(birthdate);
        dest.writeByte((byte) (friend ? 1 : 0));
        dest.writeString(systemOnline);
        ParcelUtils.writeDate(dest, lastTimeOnline);
        // Passes the caller's flags on to the nested UserGameVM.
        dest.writeParcelable(playingGame, flags);
        dest.writeInt(level);
        dest.writeDouble(levelProgress);
        dest.writeStringList(platforms);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(realName);
        dest.writeString(role);
        // The last three flags are written as ints, so their readers must use readInt.
        dest.writeInt(premium ? 1 : 0);
        dest.writeString(frame);
        dest.writeInt(newMatch ? 1 : 0);
        dest.writeInt(banned ? 1 : 0);
    }
}

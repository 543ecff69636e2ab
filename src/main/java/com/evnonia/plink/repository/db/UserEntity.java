/*
 * Holds one user's profile and relationship flags as a mutable record keyed by an immutable slug.
 * Every setter stores its argument as given and returns the same instance, so a caller can build
 * or update an entity in one chained expression starting from the constructor. Equality and
 * hashCode rest on the slug alone, so two instances with different names or flags but the same
 * slug are equal and land in the same bucket of hash-based collections.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class UserEntity implements Identificable {
    private final String slug;
    /**
     * Computed once from slug in the constructor. It is the plain String hash, not the value that
     * hashCode() returns, so the two cannot be used in place of each other.
     */
    private final int slugHashcode;
    private String name;
    private String avatar;
    private String gender;
    private String background;
    private boolean online;
    private String birthdate;
    private boolean friend;
    private String systemOnline;
    private UserGameEntity playingGame;
    private String frame;
    private int level;
    private double levelProgress;
    /**
     * Kept by reference: setPlatforms stores the caller's list and getPlatforms hands back that
     * same list, so a change made through either one is seen by both.
     */
    private List<String> platforms;
    private Date lastTimeOnline;
    private boolean blocked;
    private boolean favorite;
    private String realName;
    private boolean newMatch;
    private String role;
    private boolean banned;
    private boolean premium;

    public UserEntity setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned() {
        return banned;
    }

    public UserEntity setNewMatch(boolean newMatch) {
        this.newMatch = newMatch;
        return this;
    }

    public boolean isNewMatch() {
        return newMatch;
    }

    public UserEntity setFrame(String frame) {
        this.frame = frame;
        return this;
    }

    public String getFrame() {
        return frame;
    }

    public UserEntity setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * The slug must be non-null, because slug.hashCode() runs here and throws a
     * NullPointerException on null. After construction the slug and its cached hash never change.
     */
    public UserEntity(String slug) {
        this.slug = slug;
        this.slugHashcode = slug.hashCode();
    }

    public UserEntity setRole(String role) {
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

    /**
     * Returns the cached slug.hashCode(); for slug "a" that is 97.
     */
    public int getSlugHashcode() {
        return slugHashcode;
    }

    public String getName() {
        return name;
    }

    public UserEntity setBackground(String background) {
        this.background = background;
        return this;
    }

    public String getBackground() {
        return background;
    }

    public UserEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public boolean isOnline() {
        return online;
    }

    public UserEntity setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public UserEntity setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public UserEntity setBirthdate(String birthdate) {
        this.birthdate = birthdate;
        return this;
    }

    public boolean isFriend() {
        return friend;
    }

    public UserEntity setFriend(boolean friend) {
        this.friend = friend;
        return this;
    }

    public String getSystemOnline() {
        return systemOnline;
    }

    public UserEntity setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
        return this;
    }

    public UserGameEntity getPlayingGame() {
        return playingGame;
    }

    public UserEntity setPlayingGame(UserGameEntity playingGame) {
        this.playingGame = playingGame;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public UserEntity setLevel(int level) {
        this.level = level;
        return this;
    }

    public double getLevelProgress() {
        return levelProgress;
    }

    public UserEntity setLevelProgress(double levelProgress) {
        this.levelProgress = levelProgress;
        return this;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public UserEntity setPlatforms(List<String> platforms) {
        this.platforms = platforms;
        return this;
    }

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public UserEntity setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
        return this;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public UserEntity setBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public UserEntity setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public UserEntity setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps equality symmetric. Since the class is final, it only turns
        // away null and other types.
        if (o == null || getClass() != o.getClass()) return false;
        final UserEntity that = (UserEntity) o;
        // The mutable fields are left out, so updating the name, the online status or any flag
        // never changes equality.
        return java.util.Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the slug in an array and gives 31 plus the slug's hash. For slug "a"
        // that is 31 + 97 = 128, while getSlugHashcode returns 97. The slug cannot be null here
        // because the constructor rejects null.
        return java.util.Objects.hash(slug);
    }
}

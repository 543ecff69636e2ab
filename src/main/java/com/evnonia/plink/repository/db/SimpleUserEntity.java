/*
 * Holds the same profile fields as SimpleUser in a plain object with no Parcel support or display
 * helpers, and caches the slug's String hash at construction. Setters return this for chaining,
 * the slug is fixed once built, and equals and hashCode depend on the slug alone.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Date;
import java.util.Objects;

public class SimpleUserEntity implements Identificable {
    private final String slug;
    /**
     * Fixed at construction from slug.hashCode(). It is not the value that hashCode() returns,
     * because Objects.hash(slug) equals 31 plus slug.hashCode().
     */
    private final int slugHashcode;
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

    public SimpleUserEntity setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned() {
        return banned;
    }

    public SimpleUserEntity setFrame(String frame) {
        this.frame = frame;
        return this;
    }

    public String getFrame() {
        return frame;
    }

    public SimpleUserEntity setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }

    public boolean isPremium() {
        return premium;
    }

    public SimpleUserEntity setRole(String role) {
        this.role = role;
        return this;
    }

    public String getRole() {
        return role;
    }

    /**
     * slug must be non-null, because computing slugHashcode calls slug.hashCode(), which throws
     * NullPointerException on null.
     */
    public SimpleUserEntity(String slug) {
        this.slug = slug;
        slugHashcode = slug.hashCode();
    }

    public SimpleUserEntity setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
        return this;
    }

    public String getSystemOnline() {
        return systemOnline;
    }

    public SimpleUserEntity setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
        return this;
    }

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public String getName() {
        return name;
    }

    public SimpleUserEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public SimpleUserEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }


    public boolean isOnline() {
        return online;
    }

    public SimpleUserEntity setOnline(boolean online) {
        this.online = online;
        return this;
    }


    public String getGender() {
        return gender;
    }

    public SimpleUserEntity setGender(String gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    /**
     * Returns the cached String hash without recomputing it. Equal slugs give equal values, but
     * distinct slugs can collide, so it is not a unique key.
     */
    public int getSlugHashcode() {
        return slugHashcode;
    }

    public String getRealName() {
        return realName;
    }

    public SimpleUserEntity setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * Identity is the slug alone, as in SimpleUser. An instance of this class never equals a
     * SimpleUser, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleUserEntity that = (SimpleUserEntity) o;
        return Objects.equals(slug, that.slug);
    }

    /**
     * Objects.hash wraps slug in an array, so for slug "a" (hash 97) this returns 128, while
     * getSlugHashcode returns 97.
     */
    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}

/*
 * Holds one squad's state as a mutable record keyed by an immutable slug, filled through setters
 * that mostly return the same instance so calls can be chained. Identity rests on the slug alone:
 * equals and hashCode ignore every other field. Two instances with the same slug but different
 * names, counts or last messages therefore compare equal and collapse to one entry when used as
 * hash set members or map keys. The nested Extras object is created once per entity and handed out
 * by reference, so changes made through it stay visible on this entity.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.repository.MessageEntity;

import java.util.Date;
import java.util.Objects;

public final class SquadEntity implements Identificable {
    /**
     * Allocated together with the entity and final, so getExtras returns the same non-null
     * instance for the whole life of this object.
     */
    private final Extras extras = new Extras();
    /**
     * Final and the only input to equals and hashCode, so it must not be relied on to change after
     * construction.
     */
    private final String slug;

    private String name;
    private String avatar;

    private boolean tetAtet;
    private String platform;
    private String ownerSlug;
    private boolean isOpen;
    private boolean isFavorite;
    private boolean isMuted;

    private int membersCount;
    private boolean shared;
    private int conferenceActiveParticipants;

    private String interlocutorSlug;

    private MessageEntity lastMessage;
    private int unreadCount;
    private GameEntity game;
    private Date created;
    private boolean joined;
    private EventEntity event;

    public SquadEntity(String slug) {
        this.slug = slug;
    }

    /**
     * Returns this so the flag can be set inside a setter chain.
     */
    public SquadEntity setJoined(final boolean joined) {
        this.joined = joined;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    public SquadEntity setEvent(EventEntity event) {
        this.event = event;
        return this;
    }

    public EventEntity getEvent() {
        return event;
    }

    public Extras getExtras() {
        return extras;
    }

    /**
     * Returns void, unlike most setters in this class, so it cannot sit inside a setter chain and
     * must be called as a separate statement.
     */
    public void setMembersCount(final int membersCount) {
        this.membersCount = membersCount;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public SquadEntity setShared(boolean shared) {
        this.shared = shared;
        return this;
    }

    public boolean isShared() {
        return shared;
    }

    public int getConferenceActiveParticipants() {
        return conferenceActiveParticipants;
    }

    public SquadEntity setConferenceActiveParticipants(int conferenceActiveParticipants) {
        this.conferenceActiveParticipants = conferenceActiveParticipants;
        return this;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public SquadEntity setFavorite(boolean favorite) {
        isFavorite = favorite;
        return this;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public SquadEntity setMuted(boolean muted) {
        isMuted = muted;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public SquadEntity setOpen(boolean open) {
        isOpen = open;
        return this;
    }

    /**
     * Fulfils Identificable with the same slug that equals and hashCode compare.
     */
    @Override
    public String getSlug() {
        return slug;
    }

    public SquadEntity setInterlocutorSlug(String interlocutorSlug) {
        this.interlocutorSlug = interlocutorSlug;
        return this;
    }

    public String getInterlocutorSlug() {
        return interlocutorSlug;
    }

    public Date getCreated() {
        return created;
    }

    public SquadEntity setCreated(Date created) {
        this.created = created;
        return this;
    }

    public String getName() {
        return name;
    }

    public SquadEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public SquadEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public boolean isTetAtet() {
        return tetAtet;
    }

    public SquadEntity setTetAtet(boolean tetAtet) {
        this.tetAtet = tetAtet;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public SquadEntity setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getOwnerSlug() {
        return ownerSlug;
    }

    public SquadEntity setOwnerSlug(String ownerSlug) {
        this.ownerSlug = ownerSlug;
        return this;
    }

    public GameEntity getGame() {
        return game;
    }

    public SquadEntity setGame(GameEntity game) {
        this.game = game;
        return this;
    }

    public MessageEntity getLastMessage() {
        return lastMessage;
    }

    public SquadEntity setLastMessage(MessageEntity lastMessage) {
        this.lastMessage = lastMessage;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public SquadEntity setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Reference check short-circuits comparing an instance with itself.
        if (this == o) return true;
        // Uses getClass rather than instanceof; since the class is final the two agree, and null
        // or any other type is unequal.
        if (o == null || getClass() != o.getClass()) return false;
        SquadEntity that = (SquadEntity) o;
        // Objects.equals also treats two null slugs as equal, so entities built with a null slug
        // all match one another.
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the slug in a one-element array, so equal slugs give equal hashes as
        // equals requires; a null slug hashes to 31, from 31 * 1 + 0.
        return Objects.hash(slug);
    }


    /**
     * Mutable side container with one field and no equals or hashCode of its own, so it never
     * affects the entity's identity.
     */
    public static final class Extras {
        private String tetatetName;

        public String getTetatetName() {
            return tetatetName;
        }

        /**
         * Returns void, so it is not chainable like the outer setters.
         */
        public void setTetatetName(String tetatetName) {
            this.tetatetName = tetatetName;
        }
    }
}

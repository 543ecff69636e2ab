/*
 * Mutable holder for a squad's details, keyed by a slug fixed at construction. Equality and
 * hashing look only at that slug, and every other field is filled in later through setters, some
 * of which return the instance so calls can be chained.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SquadDetails {

    /**
     * The sole input to equals and hashCode, and final, so an instance keeps its hash while it
     * sits in a hash-based collection.
     */
    private final String slug;
    private Date created;
    private SimpleUser interlocutor;
    private String name;
    private String avatar;
    private boolean tetAtet;
    private String platform;
    private String ownerSlug;
    private SimpleGameVM game;
    private boolean isOpen;
    private boolean isMuted;
    private boolean isFavorite;
    private int conferenceActiveParticipants;
    private boolean shared;
    private List<SimpleUser> voiceMembers;
    private int memebersCount;
    private int unreadCount;
    private Event event;
    private boolean joined;

    /**
     * Like setEvent, setShared, setFavorite, setMuted, setInterlocutor and setGame, this returns
     * this for chaining. All the other setters return void and so end a chain.
     */
    public SquadDetails setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    public SquadDetails setEvent(Event event) {
        this.event = event;
        return this;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * memebersCount is a stored number of its own; nothing here ties it to the size of
     * voiceMembers.
     */
    public void setMemebersCount(int memebersCount) {
        this.memebersCount = memebersCount;
    }

    public int getMemebersCount() {
        return memebersCount;
    }

    public SquadDetails(String slug) {
        this.slug = slug;
    }

    public SquadDetails setShared(boolean shared) {
        this.shared = shared;
        return this;
    }

    public boolean isShared() {
        return shared;
    }

    public int getConferenceActiveParticipants() {
        return conferenceActiveParticipants;
    }

    public void setConferenceActiveParticipants(int conferenceActiveParticipants) {
        this.conferenceActiveParticipants = conferenceActiveParticipants;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public SquadDetails setFavorite(boolean favorite) {
        isFavorite = favorite;
        return this;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public SquadDetails setMuted(boolean muted) {
        isMuted = muted;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * The Date is kept by reference, so later changes the caller makes to it show through
     * getCreated.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    public SquadDetails setInterlocutor(SimpleUser interlocutor) {
        this.interlocutor = interlocutor;
        return this;
    }

    public SimpleUser getInterlocutor() {
        return interlocutor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isTetAtet() {
        return tetAtet;
    }

    public void setTetAtet(boolean tetAtet) {
        this.tetAtet = tetAtet;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOwnerSlug() {
        return ownerSlug;
    }

    public void setOwnerSlug(String ownerSlug) {
        this.ownerSlug = ownerSlug;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public SquadDetails setGame(SimpleGameVM game) {
        this.game = game;
        return this;
    }

    /**
     * Stores the list as given without copying. Null is accepted and is returned as-is by
     * getVoiceMembers.
     */
    public void setVoiceMembers(List<SimpleUser> voiceMembers) {
        this.voiceMembers = voiceMembers;
    }

    public List<SimpleUser> getVoiceMembers() {
        return voiceMembers;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Two details are equal when they are the same class and have equal slugs, even if every other
     * field differs. Objects.equals also makes two null slugs equal. Because getClass is compared,
     * a subclass instance never equals a plain SquadDetails.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SquadDetails squad = (SquadDetails) o;
        return Objects.equals(slug, squad.slug);
    }

    /**
     * Hashes only the slug to stay consistent with equals. A null slug still gives a fixed hash
     * rather than throwing.
     */
    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}

/*
 * Holds one chat squad's state as a mutable object, either a one-to-one conversation (tetAtet) or
 * a group. Most setters return this, so a squad can be built in one chained expression after the
 * constructor fixes its slug. The displayed name, the avatar and the active-participant count all
 * depend on tetAtet. One-to-one squads take their name and avatar from interlocutor and report no
 * active participants, while groups use their own fields. Identity for equals and hashCode is the
 * slug alone, and a changedRecently flag lets a caller mark the squad and later read and clear
 * that mark once.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.Date;
import java.util.Objects;

public class SimpleSquad implements Identificable {
    private final String slug;
    private int membersCount;

    /**
     * Selects one-to-one mode; when true, getDisplayedName, getDisplayedAvatar and
     * getSquadActiveParticipants ignore the squad's own name, avatar and conference count.
     */
    private boolean tetAtet;

    private Date created;
    private boolean shared;
    private int conferenceActiveParticipants;

    private boolean isMuted;
    private boolean isFavorite;

    //conditional fields
    private SimpleUser interlocutor;

    private String name;
    private String avatar;

    private String platform;
    private String ownerSlug;
    private boolean isOpen;

    private SimpleGameVM game;
    private Event event;
    private MessageVM lastMessage;

    private int unreadCount;

    /**
     * Set through setChangedRecently and cleared by consumeRecenltyChanges, so each marking is
     * reported once.
     */
    private boolean changedRecently;

    /**
     * Returns null for a one-to-one squad whose interlocutor is not yet set, even when avatar
     * holds a value.
     */
    public String getDisplayedAvatar() {
        return tetAtet ?
                (interlocutor != null ? interlocutor.getAvatar() : null) :
                avatar;
    }

    public String getDisplayedName() {
        return tetAtet ?
                (interlocutor != null ? interlocutor.getName() : null) :
                name;
    }

    public void setChangedRecently(boolean changedRecently) {
        this.changedRecently = changedRecently;
    }

    /**
     * Read-and-clear: the first call after setChangedRecently(true) returns true and resets the
     * flag, so a second call returns false until the squad is marked again.
     */
    public boolean consumeRecenltyChanges() {
        if (changedRecently) {
            changedRecently = false;
            return true;
        } else
            return false;
    }

    public SimpleSquad(String slug) {
        this.slug = slug;
    }

    public SimpleSquad setShared(boolean shared) {
        this.shared = shared;
        return this;
    }

    public SimpleSquad setEvent(Event event) {
        this.event = event;
        return this;
    }

    public Event getEvent() {
        return event;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public SimpleSquad setMembersCount(int membersCount) {
        this.membersCount = membersCount;
        return this;
    }

    public boolean isShared() {
        return shared;
    }

    /**
     * A one-to-one squad always reports 0, so conferenceActiveParticipants 3 with tetAtet true
     * gives 0; groups return the stored count unchanged.
     */
    public int getSquadActiveParticipants() {
        return tetAtet ? 0 : conferenceActiveParticipants;
    }

    public int getConferenceActiveParticipants() {
        return conferenceActiveParticipants;
    }

    /**
     * Unlike most setters here it returns void, so it cannot sit inside a setter chain.
     */
    public void setConferenceActiveParticipants(int conferenceActiveParticipants) {
        this.conferenceActiveParticipants = conferenceActiveParticipants;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public SimpleSquad setFavorite(boolean favorite) {
        isFavorite = favorite;
        return this;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public SimpleSquad setMuted(boolean muted) {
        isMuted = muted;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public SimpleSquad setOpen(boolean open) {
        isOpen = open;
        return this;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleSquad setCreated(Date created) {
        this.created = created;
        return this;
    }

    public SimpleUser getInterlocutor() {
        return interlocutor;
    }

    public SimpleSquad setInterlocutor(SimpleUser interlocutor) {
        this.interlocutor = interlocutor;
        return this;
    }

    public String getName() {
        return name;
    }

    public SimpleSquad setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public SimpleSquad setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }


    public boolean isTetAtet() {
        return tetAtet;
    }

    /**
     * Always the opposite of isTetAtet, so every squad is exactly one of the two kinds.
     */
    public boolean isGroupSquad() {
        return !tetAtet;
    }

    public SimpleSquad setTetAtet(boolean tetAtet) {
        this.tetAtet = tetAtet;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public SimpleSquad setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getOwnerSlug() {
        return ownerSlug;
    }

    public SimpleSquad setOwnerSlug(String ownerSlug) {
        this.ownerSlug = ownerSlug;
        return this;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public SimpleSquad setGame(SimpleGameVM game) {
        this.game = game;
        return this;
    }

    public MessageVM getLastMessage() {
        return lastMessage;
    }

    public SimpleSquad setLastMessage(MessageVM lastMessage) {
        this.lastMessage = lastMessage;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public SimpleSquad setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    /**
     * Two squads are equal when their slugs match, whatever their other fields hold, so a
     * refreshed copy with new counts or a new last message counts as the same squad.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleSquad squad = (SimpleSquad) o;
        return Objects.equals(slug, squad.slug);
    }

    /**
     * Hashes only slug, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}

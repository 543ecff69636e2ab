/*
 * Represents a squad as shown in a hub: a fixed slug, title, avatar, a full GameEntity, member
 * count and joined flag, with setters that return this for chaining. It has getSlug but does not
 * implement Identificable, and unlike HubSquad it holds its own fields instead of wrapping another
 * squad object.
 */
package com.evnonia.plink.repository.db;

public class HubSquadEntity {
    private final String slug;
    private String title;
    private String avatar;
    private GameEntity game;
    private int members;
    private boolean joined;

    public HubSquadEntity(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public HubSquadEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public HubSquadEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public GameEntity getGame() {
        return game;
    }

    public HubSquadEntity setGame(GameEntity game) {
        this.game = game;
        return this;
    }

    public int getMembers() {
        return members;
    }

    public HubSquadEntity setMembers(int members) {
        this.members = members;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    public HubSquadEntity setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }
}

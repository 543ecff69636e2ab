/*
 * Describes one hub as a mutable record: a fixed slug, display fields, counts of users, squads and
 * streams, a list of game strings and three flags. The slug is final and set only by the
 * constructor, and every setter returns this, so a hub can be built in one chain after
 * construction. It exposes getSlug but does not implement Identificable, so it cannot be held in
 * an IBundle.
 */
package com.evnonia.plink.repository.db;

import java.util.List;

public class HubEntity {
    private final String slug;
    private String name;
    private String picture;
    private String logo;
    private int usersCount;
    private int squadsCount;
    private int streamsCount;
    /**
     * Held by reference: setGames stores the caller's list and getGames returns it, so edits to
     * that list show up in the hub.
     */
    private List<String> games;
    private boolean recentlyPlayed;
    private boolean service;
    private boolean hasLeaderboard;

    public HubEntity setStreamsCount(int streamsCount) {
        this.streamsCount = streamsCount;
        return this;
    }

    public int getStreamsCount() {
        return streamsCount;
    }

    public HubEntity setHasLeaderboard(boolean hasLeaderboard) {
        this.hasLeaderboard = hasLeaderboard;
        return this;
    }

    /**
     * The accessor keeps the field's has prefix, so JavaBeans introspection derives the property
     * name hasLeaderboard from this getter.
     */
    public boolean isHasLeaderboard() {
        return hasLeaderboard;
    }

    public HubEntity setService(boolean service) {
        this.service = service;
        return this;
    }

    public boolean isService() {
        return service;
    }

    public HubEntity setRecentlyPlayed(boolean recentlyPlayed) {
        this.recentlyPlayed = recentlyPlayed;
        return this;
    }

    public boolean isRecentlyPlayed() {
        return recentlyPlayed;
    }

    public HubEntity(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public HubEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public HubEntity setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public HubEntity setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public HubEntity setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    public int getSquadsCount() {
        return squadsCount;
    }

    public HubEntity setSquadsCount(int squadsCount) {
        this.squadsCount = squadsCount;
        return this;
    }

    public List<String> getGames() {
        return games;
    }

    public HubEntity setGames(List<String> games) {
        this.games = games;
        return this;
    }
}

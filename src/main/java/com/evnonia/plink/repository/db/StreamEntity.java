/*
 * Mutable record for one stream, keyed by a final slug set in the constructor, with setters that
 * return this for chaining. It holds display strings, a viewer count, live and external flags, an
 * attached GameEntity and a list of named URLs. No equals or hashCode is defined, so instances
 * compare by reference even when their slugs match.
 */
package com.evnonia.plink.repository.db;

import java.util.List;

public class StreamEntity {
    private final String slug;
    /**
     * The list reference is stored and returned as is, so callers share it with this entity; it is
     * null until setUrls.
     */
    private List<UrlEntity> urls;

    /**
     * Kept as its own string beside game, and the setters do not keep the two in step.
     */
    private String gameName;
    private String platform;
    private boolean live;
    private String userSlug;
    private String avatar;
    private String title;
    private String thumbnail;
    private GameEntity game;
    private int viewersCount;
    private boolean external;

    private String username;
    /**
     * Boxed so it can be null as well as true or false; unboxing a null result of
     * getSubscribedToOwner into a boolean throws NullPointerException.
     */
    private Boolean subscribedToOwner;

    public boolean isExternal() {
        return external;
    }

    public StreamEntity setExternal(boolean external) {
        this.external = external;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public StreamEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getGameName() {
        return gameName;
    }

    public StreamEntity setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public Boolean getSubscribedToOwner() {
        return subscribedToOwner;
    }

    public StreamEntity setSubscribedToOwner(Boolean subscribedToOwner) {
        this.subscribedToOwner = subscribedToOwner;
        return this;
    }

    public StreamEntity(String slug) {
        this.slug = slug;
    }


    public StreamEntity setGame(GameEntity game) {
        this.game = game;
        return this;
    }

    public StreamEntity setLive(boolean live) {
        this.live = live;
        return this;
    }

    public StreamEntity setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public StreamEntity setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public StreamEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public StreamEntity setUrls(List<UrlEntity> urls) {
        this.urls = urls;
        return this;
    }

    public StreamEntity setUserSlug(String userSlug) {
        this.userSlug = userSlug;
        return this;
    }

    public StreamEntity setViewersCount(int viewersCount) {
        this.viewersCount = viewersCount;
        return this;
    }

    public boolean isLive() {
        return live;
    }

    public String getUserSlug() {
        return userSlug;
    }

    public GameEntity getGame() {
        return game;
    }

    public int getViewersCount() {
        return viewersCount;
    }

    public List<UrlEntity> getUrls() {
        return urls;
    }

    /**
     * Not an override: this class does not implement Identificable.
     */
    public String getSlug() {
        return slug;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public StreamEntity setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Pairs a URL with a name; both start null and are set through chained setters.
     */
    public static final class UrlEntity {
        private String url;
        private String name;

        public UrlEntity setName(String name) {
            this.name = name;
            return this;
        }

        public UrlEntity setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

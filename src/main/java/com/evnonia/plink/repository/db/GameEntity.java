/*
 * Describes one game as a mutable record keyed by slug, with chainable setters that each return
 * this. Equality and hashing use only the slug, so two instances with the same slug but different
 * names or platforms count as the same game in sets and maps.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Objects;

public class GameEntity implements Identificable {
    private String slug;
    private String name;
    private String picture;
    private String logo;
    private String platform;
    private boolean statisticsAvailable;
    private boolean webstats;

    @Override
    public String getSlug() {
        return slug;
    }

    public GameEntity setWebstats(boolean webstats) {
        this.webstats = webstats;
        return this;
    }

    public boolean isWebstats() {
        return webstats;
    }

    public GameEntity setStatisticsAvailable(boolean statisticsAvailable) {
        this.statisticsAvailable = statisticsAvailable;
        return this;
    }

    public boolean isStatisticsAvailable() {
        return statisticsAvailable;
    }

    /**
     * Set the slug before adding the instance to a hashed collection. hashCode follows the slug,
     * so a later change leaves the instance unreachable there.
     */
    public GameEntity setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getName() {
        return name;
    }

    public GameEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public GameEntity setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public GameEntity setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public GameEntity setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // GameEntity even when the slugs match.
        if (o == null || getClass() != o.getClass()) return false;
        GameEntity that = (GameEntity) o;
        return Objects.equals(slug, that.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}

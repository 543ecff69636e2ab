/*
 * Game record keyed by a final slug exposed through Identificable, with name, platform and a
 * webstats flag set by chained setters. It defines no equals or hashCode, so two instances with
 * the same slug stay distinct in sets and maps.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

public class StatsRelatedGameEntity implements Identificable {
    private final String slug;
    private String name;
    private String platform;
    /**
     * Starts false until setWebstats is called.
     */
    private boolean webstats;
    public StatsRelatedGameEntity setWebstats(boolean webstats) {
        this.webstats = webstats;
        return this;
    }

    public boolean isWebstats() {
        return webstats;
    }

    public StatsRelatedGameEntity(String slug) {
        this.slug = slug;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public StatsRelatedGameEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public StatsRelatedGameEntity setPlatform(String platform) {
        this.platform = platform;
        return this;
    }
}

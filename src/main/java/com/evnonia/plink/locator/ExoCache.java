/*
 * Wraps a media3 Cache so it can be handed out as a component.
 */
package com.evnonia.plink.locator;

import androidx.media3.datasource.cache.Cache;

public class ExoCache implements PlinkComponent {

    private final Cache cache;

    public ExoCache(Cache cache) {this.cache = cache;}

    public Cache getCache() {
        return cache;
    }

}

/*
 * Place for the sync_platform id whose GameSystem is fixed at construction. updateOnly and
 * relinkSlug are optional extras, set through chained setters that return this. Unless set,
 * updateOnly is false and relinkSlug is null.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.GameSystem;

public class SyncPlatformPlace extends Place {

    private final GameSystem system;
    private boolean updateOnly;
    private String relinkSlug;

    public SyncPlatformPlace(GameSystem system) {
        super(Id.sync_platform);
        this.system = system;
    }

    public SyncPlatformPlace setUpdateOnly(boolean updateOnly) {
        this.updateOnly = updateOnly;
        return this;
    }

    public boolean isUpdateOnly() {
        return updateOnly;
    }

    public SyncPlatformPlace setRelinkSlug(String relinkSlug) {
        this.relinkSlug = relinkSlug;
        return this;
    }

    public String getRelinkSlug() {
        return relinkSlug;
    }

    public GameSystem getSystem() {
        return system;
    }
}

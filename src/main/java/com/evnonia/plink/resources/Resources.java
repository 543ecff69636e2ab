package com.evnonia.plink.resources;

import com.evnonia.plink.AppDelegate;

/**
 * Resources provider. Use carefully, especially with themes etc
 */
public final class Resources {

    private Resources() {
    }

    /**
     * Returns a new manager on every call, bound to AppDelegate.getInstance().
     */
    public static IResourceManager provideResourcesManager() {
        return new AndroidResourceManager(AppDelegate.getInstance());
    }
}

package com.evnonia.plink.settings;

import android.content.Context;

/**
 * Holds the app's single {@link ISettings}; {@link #init(Context)} must run first, in the
 * Application's onCreate.
 */
public final class SettingsInstance {

    private static ISettings instance;

    private SettingsInstance() {
    }

    public static ISettings init(Context context) {
        instance = new Settings(context.getApplicationContext());
        return instance;
    }

    public static ISettings get() {
        return instance;
    }
}

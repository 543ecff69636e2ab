/*
 * Stores per-category notification switches in the app's shared preferences, keyed by
 * LegacyNotificationType.key, and reports them back to callers.
 */
package com.evnonia.plink.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.utils.PreferenceUtils;

public class LegacyNotificationsManager implements PlinkComponent {

    public static LegacyNotificationsManager instance;

    private final SharedPreferences preferences;

    public LegacyNotificationsManager(final Context applicationContext) {
        preferences = PreferenceUtils.getPreferences();
    }

    public static LegacyNotificationsManager init(final Context applicationContext) {
        // Replaces the static instance on every call and returns the new one; instance stays null
        // until init is called.
        return instance = new LegacyNotificationsManager(applicationContext);
    }

    public boolean isNotificationsEnabled(final LegacyNotificationType type) {
        // From Android 8.0 (API 26) every category reports enabled and stored values are ignored,
        // though the setter still writes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }

        // A category that was never set counts as enabled.
        return preferences.getBoolean(type.key, true);
    }

    public void setNotificationsEnabled(final LegacyNotificationType type, final boolean enabled) {
        preferences
                .edit()
                .putBoolean(type.key, enabled)
                .apply();
    }
}

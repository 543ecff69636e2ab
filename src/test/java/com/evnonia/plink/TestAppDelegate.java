package com.evnonia.plink;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.evnonia.plink.utils.PreferenceUtils;

import org.robolectric.Robolectric;

/**
 * The app as the tests run it (robolectric.properties names it): AppDelegate, with the content
 * providers of the manifest created first, as a device does before Application.onCreate and
 * Robolectric doesn't. The SDKs that AppDelegate uses (Facebook) start from their providers.
 * Each test starts like a new install: the preferences that statics kept from the previous test's
 * app are cleared first, as a new process would not have them.
 */
public class TestAppDelegate extends AppDelegate {

    @Override
    public void onCreate() {
        if (PreferenceUtils.getPreferences() != null) {
            PreferenceUtils.getPreferences().edit().clear().commit();
        }
        getSharedPreferences("global_settings", Context.MODE_PRIVATE).edit().clear().commit();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(
                        Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

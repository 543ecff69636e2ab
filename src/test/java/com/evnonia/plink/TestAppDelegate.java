package com.evnonia.plink;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.evnonia.plink.store.PlayBillingService;

import org.robolectric.Robolectric;

/**
 * The app as the tests run it (robolectric.properties names it): AppDelegate, with the content
 * providers of the manifest created first, as a device does before Application.onCreate and
 * Robolectric doesn't. The SDKs that AppDelegate uses (Facebook) start from their providers.
 */
public class TestAppDelegate extends AppDelegate {

    @Override
    public void onCreate() {
        // The Play Store's billing service, as a device has it (a stand-in that answers unpaid).
        PlayBillingService.install(this);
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
        // The Play Store's delivery of the "videocoding" module and the device's decoders.
        VideoHost.install(this);
        super.onCreate();
    }
}

package com.miui.referrer.api;

/**
 * Stand-in for the listener type of Xiaomi's install-referrer library, which no registry here
 * serves. AppsFlyer's classes name it, and the JVM needs the type to load them; with no referrer
 * client beside it, AppsFlyer finds none and skips that source.
 */
public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}

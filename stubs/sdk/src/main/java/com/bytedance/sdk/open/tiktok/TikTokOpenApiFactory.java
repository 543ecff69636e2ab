// Stand-in for the TikTok open SDK's TikTokOpenApiFactory, written for this app (the SDK is not
// served by any registry here). It keeps the config of init and makes the TikTokOpenApi through
// which the sign-in screens authorize; that sign-in always ends cancelled.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

/**
 * Makes the TikTok sign-in client for an activity.
 */
public final class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    private TikTokOpenApiFactory() {
    }

    /**
     * Called once when the app starts.
     */
    public static void init(TikTokOpenConfig config) {
        TikTokOpenApiFactory.config = config;
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi(activity, config);
    }
}

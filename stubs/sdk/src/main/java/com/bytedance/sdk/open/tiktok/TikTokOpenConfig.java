// Stand-in for the TikTok open SDK's TikTokOpenConfig, written for this app (the SDK is not
// served by any registry here). It holds the client key given at start; the stand-in signs
// nobody in.
package com.bytedance.sdk.open.tiktok;

/**
 * The app's settings for TikTok sign-in.
 */
public class TikTokOpenConfig {
    final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}

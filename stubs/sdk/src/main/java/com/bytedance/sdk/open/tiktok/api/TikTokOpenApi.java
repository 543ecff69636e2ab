// Stand-in for the TikTok open SDK's TikTokOpenApi, written for this app (the SDK is not served by
// any registry here). TikTok can't be reached from this build, so authorize() signs nobody in:
// it opens the caller's own entry activity with a cancelled answer, and handleIntent() hands that
// activity an Authorization.Response without an auth code, which the app takes as cancelled.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;

/**
 * TikTok sign-in for one activity.
 */
public class TikTokOpenApi {
    private static final String TAG = "TikTokOpenApi";
    private static final String EXTRA_CANCELLED_AUTHORIZATION = "tiktok.authorization_cancelled";

    private final Activity activity;
    private final TikTokOpenConfig config;

    public TikTokOpenApi(Activity activity, TikTokOpenConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Asks for sign-in. The answer, always cancelled here, goes to the request's
     * callerLocalEntry activity. False when that activity can't be started.
     */
    public boolean authorize(Authorization.Request request) {
        if (this.config == null || request.callerLocalEntry == null) {
            return false;
        }
        Intent intent = new Intent()
                .setClassName(this.activity, request.callerLocalEntry)
                .putExtra(EXTRA_CANCELLED_AUTHORIZATION, true);
        try {
            this.activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No entry activity " + request.callerLocalEntry, e);
            return false;
        }
    }

    /**
     * Hands an answer that authorize() sent to the handler; any other intent goes to its
     * onErrorIntent. False when the intent held no answer.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent != null && intent.getBooleanExtra(EXTRA_CANCELLED_AUTHORIZATION, false)) {
            handler.onResp(new Authorization.Response());
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }
}

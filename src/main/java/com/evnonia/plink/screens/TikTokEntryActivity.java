/*
 * Receives the TikTok open SDK's callback intent and relays an authorization result to the rest of
 * the app. onCreate passes the launching intent to the SDK with this activity as the handler, and
 * the SDK then calls back onReq or onResp. A non-empty auth code from an Authorization.Response is
 * sent as an in-process local broadcast, and extractCode reads it back out of that broadcast.
 */
package com.evnonia.plink.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class TikTokEntryActivity extends Activity implements IApiEventHandler {
    public static final String ACTION_AUTH_CODE_RECEIVED = "TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate so the SDK parses the intent this activity was started with.
        TikTokOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }

    /**
     * Reads the "code" key that onResp writes; returns null if the intent lacks it.
     */
    public static String extractCode(Intent data) {
        return data.getStringExtra("code");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof Authorization.Response) {
            final Authorization.Response response = (Authorization.Response) baseResp;
            final String authCode = response.authCode;
            // A null or empty code sends no broadcast, but the activity still finishes below.
            if (authCode != null && authCode.length() > 0) {
                final Intent intent = new Intent();
                intent.putExtra("code", authCode);
                intent.setAction(ACTION_AUTH_CODE_RECEIVED);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process for ACTION_AUTH_CODE_RECEIVED.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            // Reached only for authorization responses; other response types do not finish the
            // activity.
            finish();
        }
    }
}

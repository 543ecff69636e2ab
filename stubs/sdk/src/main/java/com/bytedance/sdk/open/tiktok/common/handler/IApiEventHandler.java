// Stand-in for the TikTok open SDK's IApiEventHandler, written for this app (the SDK is not
// served by any registry here): what TikTokOpenApi.handleIntent calls with what it found in the
// entry activity's intent.
package com.bytedance.sdk.open.tiktok.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

/**
 * Receives requests, answers and unreadable intents.
 */
public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}

// Stand-in for the TikTok open SDK's Authorization, written for this app (the SDK is not served
// by any registry here): the sign-in request the app fills in and the answer its entry activity
// reads. In this stand-in the answer never holds an auth code.
package com.bytedance.sdk.open.tiktok.authorize.model;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

/**
 * TikTok sign-in request and answer.
 */
public final class Authorization {

    private Authorization() {
    }

    /**
     * What the app asks for, and the activity of its own that receives the answer.
     */
    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    /**
     * The answer; authCode is null when the sign-in was cancelled.
     */
    public static class Response extends BaseResp {
        public String authCode;
    }
}

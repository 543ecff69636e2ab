// Stand-in for the TikTok open SDK's BaseReq, written for this app (the SDK is not served by any
// registry here): the common type of requests handed to IApiEventHandler.onReq.
package com.bytedance.sdk.open.tiktok.common.model;

/**
 * A request to or from TikTok.
 */
public abstract class BaseReq {
}

// Stand-in for the TikTok open SDK's BaseResp, written for this app (the SDK is not served by any
// registry here): the common type of answers handed to IApiEventHandler.onResp.
package com.bytedance.sdk.open.tiktok.common.model;

/**
 * An answer from TikTok.
 */
public abstract class BaseResp {
}

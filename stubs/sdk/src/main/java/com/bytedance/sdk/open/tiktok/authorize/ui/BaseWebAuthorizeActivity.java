// Stand-in for the TikTok open SDK's BaseWebAuthorizeActivity, written for this app (the SDK is
// not served by any registry here). The app only checks for it among its started activities; the
// stand-in's sign-in shows no web page, so nothing starts one.
package com.bytedance.sdk.open.tiktok.authorize.ui;

import android.app.Activity;

/**
 * The web page screen of TikTok sign-in.
 */
public abstract class BaseWebAuthorizeActivity extends Activity {
}

// Stand-in for Snap Kit's SnapLogin, written for this app (Snap Kit is not served by any registry
// here). It hands out the one login state controller and token manager of the app; Snapchat
// can't be reached from this build, so every login ends failed and no token is ever held.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;

/**
 * Snapchat login for the app.
 */
public final class SnapLogin {
    private static final LoginStateController loginStateController = new LoginStateController();
    private static final AuthTokenManager authTokenManager = new AuthTokenManager(loginStateController);

    private SnapLogin() {
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return authTokenManager;
    }

    public static LoginStateController getLoginStateController(Context context) {
        return loginStateController;
    }
}

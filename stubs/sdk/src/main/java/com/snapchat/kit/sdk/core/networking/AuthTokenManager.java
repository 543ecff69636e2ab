// Stand-in for Snap Kit's AuthTokenManager, written for this app (Snap Kit is not served by any
// registry here). Snapchat can't be reached from this build: a token grant ends as a failed
// login and no access token is ever held.
package com.snapchat.kit.sdk.core.networking;

import androidx.annotation.Nullable;

import com.snapchat.kit.sdk.core.controller.LoginStateController;

/**
 * Gets and drops the Snapchat access token.
 */
public class AuthTokenManager {
    private final LoginStateController loginStateController;

    public AuthTokenManager(LoginStateController loginStateController) {
        this.loginStateController = loginStateController;
    }

    /**
     * Starts a login; here it fails, and the listeners hear onLoginFailed.
     */
    public void startTokenGrant() {
        this.loginStateController.notifyLoginFailed();
    }

    /**
     * The access token; null, as no login succeeds here.
     */
    @Nullable
    public String getAccessToken() {
        return null;
    }

    /**
     * Drops the token; none is held here.
     */
    public void clearToken() {
    }
}

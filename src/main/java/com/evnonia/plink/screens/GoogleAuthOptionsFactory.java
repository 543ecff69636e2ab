package com.evnonia.plink.screens;

import com.evnonia.plink.Constants;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Builds the Google sign-in options: the e-mail and a server auth code, which the app sends to
 * the server.
 */
public final class GoogleAuthOptionsFactory {

    private GoogleAuthOptionsFactory() {
    }

    public static GoogleSignInOptions create() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(Constants.GOOGLE_SERVER_AUTH_CODE)
                .build();
    }
}

/*
 * Adapts a GoogleSignInClient to the Activity Result API: launching uses the client's own sign-in
 * intent, and the returned intent becomes a Task holding the account.
 */
package com.evnonia.plink.screens.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

public class GoogleSigninContract extends ActivityResultContract<GoogleSignInClient, Task<GoogleSignInAccount>> {
    @Override
    public Intent createIntent(Context context, GoogleSignInClient input) {
        return input.getSignInIntent();
    }

    @Override
    public Task<GoogleSignInAccount> parseResult(int resultCode, @Nullable Intent intent) {
        // Any code other than RESULT_OK, cancellation included, gives null instead of a task, so
        // the receiver must null-check.
        return resultCode == Activity.RESULT_OK ? GoogleSignIn.getSignedInAccountFromIntent(intent) : null;
    }
}

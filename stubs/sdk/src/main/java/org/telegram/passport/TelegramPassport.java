// Stand-in for the Telegram Passport SDK's TelegramPassport, written for this app (the SDK is not
// served by any registry here). Telegram can't be reached from this build, so it signs nobody
// in: the auth intent names an action that no app handles, so starting it fails and the screens
// show their error, and the install alert only says that Telegram sign-in isn't available.
package org.telegram.passport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * Telegram sign-in through the Telegram app.
 */
public final class TelegramPassport {
    /** No app handles this action. */
    private static final String ACTION_AUTHORIZE = "org.telegram.passport.standin.AUTHORIZE";

    private TelegramPassport() {
    }

    /**
     * The intent that asks Telegram for sign-in; starting it throws ActivityNotFoundException.
     */
    public static Intent getAuthIntent(AuthRequest request) {
        return new Intent(ACTION_AUTHORIZE)
                .putExtra("bot_id", request.botId)
                .putExtra("public_key", request.publicKey)
                .putExtra("payload", request.payload);
    }

    /**
     * Tells the user that Telegram sign-in isn't available.
     */
    public static void showAppInstallAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Signing in with Telegram isn't available in this build.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * What the app asks Telegram for: its bot, the bot's public key and the request's payload.
     */
    public static class AuthRequest {
        public int botId;
        public String publicKey;
        public String payload;
    }
}

package com.evnonia.plink.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.telegram.passport.PassportScope;
import org.telegram.passport.PassportScopeElementOne;
import org.telegram.passport.TelegramPassport;

/**
 * Sign-in through Telegram Passport, which asks Telegram for the user's phone number.
 */
public final class AuthUtils {

    private static final String TELEGRAM_PACKAGE = "org.telegram.messenger";

    private AuthUtils() {
    }

    /**
     * @param botId     the bot that receives the data
     * @param publicKey the bot's public key
     * @param nonce     the payload that comes back with the data
     */
    public static TelegramPassport.AuthRequest getAuthRequest(int botId, String publicKey, String nonce) {
        TelegramPassport.AuthRequest request = new TelegramPassport.AuthRequest();
        request.botID = botId;
        request.publicKey = publicKey;
        request.nonce = nonce;
        request.scope = new PassportScope(new PassportScopeElementOne(PassportScope.PHONE_NUMBER));
        return request;
    }

    public static boolean hasTelegramApp(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(TELEGRAM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether a store app can open Telegram's page, so that Telegram can be installed.
     */
    public static boolean hasTelegramMarketApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + TELEGRAM_PACKAGE));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }
}

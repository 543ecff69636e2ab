package com.evnonia.plink.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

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
     * @param payload   the payload that comes back with the data
     */
    public static TelegramPassport.AuthRequest getAuthRequest(int botId, String publicKey, String payload) {
        TelegramPassport.AuthRequest request = new TelegramPassport.AuthRequest();
        request.botId = botId;
        request.publicKey = publicKey;
        request.payload = payload;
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

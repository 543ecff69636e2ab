/*
 * Holds app-wide settings as compile-time constants: timing values, durations, endpoint strings,
 * image size limits, minimum code lengths and fixed slug identifiers, with more game slugs in the
 * nested Games class. It also has one feature-flag check that is worked out each time it is called
 * rather than stored.
 */
package com.evnonia.plink;

import android.os.Build;

import com.evnonia.plink.ab.AbEngine;

import java.util.concurrent.TimeUnit;

public final class Constants {
    /**
     * As a static final boolean with a constant value, it is inlined by the Java compiler into
     * every class that reads it. Branches guarded by it are compiled out, and changing it means
     * rebuilding those readers.
     */
    public static final boolean REMOTE_CALL_ENABLED = false;

    public static final long DOUBLE_CLICK_DELAY = 2000L;
    /**
     * Durations are built from a TimeUnit and an amount: one day here, and three days for the
     * expiration below.
     */
    public static final Duration FREE_PREMIUM_GIFT_DELAY = new Duration(TimeUnit.DAYS, 1L);
    public static final Duration FREE_PREMIUM_EXPIRATION = new Duration(TimeUnit.DAYS, 3L);
    public static final String API_ENDPOINT = "https://app.example/";
    public static final String GOOGLE_SERVER_AUTH_CODE = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    public static final int DEFAULT_UPLOAD_IMAGE_SIZE = 2000; // px
    public static final int DEFAULT_DISPLAY_IMAGE_SIZE = 800; // px
    public static final int MESSAGES_LIKE_LIMIT = 15;
    public static final String DELETED_USER_SLUG = "8b7acd45-eb23-4947-a793-b59ecc15a534";
    public static final int MIN_AGE_YEARS = 6;
    public static final int PROMOCODE_MIN_LENGHT = 4;
    public static final int REFERRAL_CODE_MIN_LENGHT = 4;
    public static final String REDIRECT_PREFIX = "https://app.example";
    /**
     * Assembled once, at class initialization, from the running device's Android release and
     * model. The text therefore differs per device but stays fixed for as long as the class is
     * loaded.
     */
    public static final String CHROME_USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.210 Mobile Safari/537.36";
    /**
     * Max games in the games list during signup
     */
    public static final int MAX_GAMES_SIGNUP_PREVIEW = 16;
    public static final String CRY_PLATFORM = "cry";

    public static final String SUPPORT_EMAIL = "support@app.example";

    public static final String WOT_GAME_SLUG = "68e7fb1f-a7aa-45a3-aa73-bb1f5b11aa61";
    public static final String WOT_BLITZ_GAME_SLUG = "dac145bd-ef15-4455-945d-688bd0d481b1";
    public static final String CSGO_GAME_SLUG = "09f4f327-fdb2-411e-9a17-7c8a1150b67e";
    public static final String WOW_GAME_SLUG = "e010ebcd-58f7-4a41-b3de-3aed48213e5d";

    /**
     * Not a constant: each call asks AbEngine for the named flag, so the result is whatever that
     * engine reports at the time of the call.
     */
    public static boolean isOtgBannersEnabled() {
        return AbEngine.Companion.isFeatureFlagOn("android-otg-promo-flag");
    }

    /**
     * Further game slug constants, kept in their own namespace and referenced as Constants.Games.
     */
    public static final class Games {

        public static final String LOL_WILDRIFT = "88b52f67-73f8-45c5-b29d-caa6767d3734";
        public static final String PUBG_NS = "1d326b48-7c82-45ea-9f99-9e4ff4dd782f";
        public static final String GENSHIN_IMPACT = "e1e9a5e5-746f-4849-ab8e-2960dcb39105";
        public static final String PUBG_MOBILE = "1f33760d-5413-4aad-8ba1-d0518bf5e923";
        public static final String WARZONE_MOBILE = "52dae27a-becd-4e28-aac1-f00782da3878";
        public static final String FREEFIRE = "50e61258-762d-4828-9399-ecee50fa70d6";
        public static final String TFT = "d1d46303-4fc0-408d-aeab-06ff86998c65";
        public static final String AMONG_US = "81deb0a0-cc1c-402b-abea-d818412f7d26";
        public static final String VALORANT = "bf711b9e-2c5f-406f-b40b-77d0805a7c9a";
        public static final String JUST_CHATTING = "716558e0-f6d7-4598-b1b4-9ccca9899146";
        public static final String STANDOFF_2 = "3a9c9f90-d9e6-4495-bdc5-b3723d800443";
        public static final String MCOD = "d3be6261-c038-4943-b2b3-5126bcce450c";

    }
}

/*
 * Checks social sign-in against the StandIn server in two ways. Through the screens, a TikTok
 * answer delivered to the entry activity must end in the tabs. Through the repository, each
 * provider's token first attaches to a temporary user and later logs a new temporary user back
 * into that same user. signup and login call the same auth method per provider, differing only in
 * the flag, false for sign-up and true for login. A Telegram request nobody completed must end in
 * NoUserException.
 */
package com.evnonia.plink.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TikTokEntryActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up and returning login with the social sign-in answers. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void tiktokAnswerOnTheLoginScreenSignsInAndOpensTheTabs() {
        LoginActivity login = LoginJobsTest.openLogin();
        // The primary login button opens a dialog; its TikTok button starts the provider's flow,
        // whose answer the test then delivers by hand.
        LoginJobsTest.front(login).requireView().findViewById(R.id.buttonLoginPrimary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonTiktok).performClick();

        // TikTok answers the app's entry activity, which hands the code to the login screen
        TikTokEntryActivity entry = Robolectric.buildActivity(TikTokEntryActivity.class).setup().get();
        Authorization.Response response = new Authorization.Response();
        response.authCode = "tiktok-code-1";
        // onResp is the callback the TikTok SDK calls with its answer; calling it directly with an
        // auth code plays that answer back.
        entry.onResp(response);

        // Started activities are consumed as they are read, so the wait stops on the first poll
        // that finds TabsActivity.
        StandIn.idleUntil(() -> LoginJobsTest.startedTabs(login));
        assertTrue(SettingsInstance.get().isUserAuthorized());
    }

    @Test
    public void signupThenReturningLoginReachTheSameUser() {
        ISettings settings = SettingsInstance.get();
        PlinkRepository repository = Repository.main();
        for (String provider : new String[]{"google", "facebook", "snapchat", "tiktok"}) {
            repository.registerTemporary().blockingGet();
            String slug = settings.getSlug();
            // The token holds the slug, so each provider and round gets its own account, e.g.
            // "google-account-" followed by the first temporary user's slug.
            String token = provider + "-account-" + slug;
            assertTrue(provider, signup(repository, provider, token).isRegistered());
            // Sign-up keeps the slug: the social account attaches to the current temporary user.
            assertEquals(slug, settings.getSlug());

            // another temporary user on a new device logs in with the same account
            repository.registerTemporary().blockingGet();
            assertNotEquals(slug, settings.getSlug());
            // isRegistered is false on login, as the account is not new; the slug then switches
            // back to the first user's, which the next assertion checks.
            assertFalse(provider, login(repository, provider, token));
            assertEquals(provider, slug, settings.getSlug());
        }
    }

    @Test
    public void telegramWithoutAPlinkUserEndsInNoUser() throws Exception {
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        // Asks for new Telegram auth parameters; their slug is then passed to authTelegram.
        com.evnonia.plink.content.TelegramAuthParams params = repository.requestTelegramAuthParams(true).blockingGet();
        // nobody completes Telegram Passport here: the server has no Telegram user for the slug
        repository.authTelegram(params.getSlug()).test().await()
                .assertError(com.evnonia.plink.repository.NoUserException.class);
    }

    private static com.evnonia.plink.content.SignupResult signup(PlinkRepository r, String provider, String token) {
        switch (provider) {
            case "google":
                return r.authGoogle(token, false).blockingGet();
            case "facebook":
                return r.authFacebook(token, false).blockingGet();
            case "snapchat":
                return r.authSnapchat(token, false).blockingGet();
            // Any other provider name, tiktok here, falls through to TikTok.
            default:
                return r.authTiktok(token, false).blockingGet();
        }
    }

    /**
     * Gives only whether the server called the user registered; the caller reads the slug switch
     * from settings.
     */
    private static boolean login(PlinkRepository r, String provider, String token) {
        switch (provider) {
            case "google":
                return r.authGoogle(token, true).blockingGet().isRegistered();
            case "facebook":
                return r.authFacebook(token, true).blockingGet().isRegistered();
            case "snapchat":
                return r.authSnapchat(token, true).blockingGet().isRegistered();
            default:
                return r.authTiktok(token, true).blockingGet().isRegistered();
        }
    }
}

/*
 * These tests link game accounts from the login screen and through the repository, against the
 * server from StandIn.server(). Most UI tests open the login screen, register a temporary user,
 * and start linking for one GameSystem through LoginFragment. They then either type a tag into the
 * linking screen or call the web view's client with a chosen URL. The tag and Steam cases wait
 * until PlatformConnectedFragment is in front, then read the linked account back through
 * syncAccounts. The other web cases check that the linking screen stays open. The last test links,
 * relinks and updates accounts straight through PlinkRepository, including a small file sent as a
 * screenshot.
 */
package com.evnonia.plink.screens.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountGameInfo;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.LoginFragment;
import com.evnonia.plink.screens.login.LoginJobsTest;
import com.evnonia.plink.screens.chat.ChatJobsTest;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.platforms.brawlstars.activate.BrawlStarsActivateFragment;
import com.evnonia.plink.screens.platforms.oculus.OculusSyncFragment;
import com.evnonia.plink.screens.platforms.steam.SteamSyncFragment;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Linking a game account by web login, by nickname or tag, by a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLinkJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Opens the login screen of a new user and sends the Brawl Stars tag from its linking screen. */
    private static LoginActivity sendBrawlStarsTag(String tag) {
        LoginActivity login = LoginJobsTest.openLogin();
        // The temporary user must exist before linking starts, so the link is made for this user.
        Repository.main().registerTemporary().blockingGet();
        ((LoginFragment) LoginJobsTest.front(login)).startPlatformLinking(GameSystem.BRAWL_STARS);
        // The wait needs the tag field in the front view, since the linking screen arrives after
        // startPlatformLinking returns.
        StandIn.idleUntil(() -> LoginJobsTest.front(login).getView() != null
                && LoginJobsTest.front(login).requireView().findViewById(R.id.nicknameInput) != null);

        EditText input = LoginJobsTest.front(login).requireView().findViewById(R.id.nicknameInput);
        input.setText(tag);
        LoginJobsTest.front(login).requireView().findViewById(R.id.buttonConnect).performClick();
        // Returns right after the connect click, without waiting, so each caller chooses which
        // screen to wait for.
        return login;
    }

    /** Runs the analyzing items, which come one after another, until the connected screen. */
    private static void awaitConnected(LoginActivity login) {
        StandIn.idleUntil(() -> {
            // Each poll moves the clock forward five seconds, so the analysis items, which are
            // timed one after another, keep moving on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return LoginJobsTest.front(login) instanceof PlatformConnectedFragment;
        });
    }

    @Test
    public void brawlStarsTagLinksTheAccountAndOpensTheConnectedScreen() {
        LoginActivity login = sendBrawlStarsTag("2PP0QVQ");
        awaitConnected(login);

        Account linked = Repository.main().syncAccounts().blockingGet().get(0);
        assertEquals(GameSystem.BRAWL_STARS.getId(), linked.getPlatform());
        // The tag is typed without '#', and the linked account stores it as "#2PP0QVQ".
        assertEquals("#2PP0QVQ", linked.getPlatformId());
    }

    @Test
    public void tagAnotherUserHoldsIsLinkedOnceTheGameVerifiesIt() throws Exception {
        // The other user is registered with a raw request, and the token it returns authorizes the
        // next request.
        String other = ChatJobsTest.call("POST", "register_temporary/", null, "{}").get("token").getAsString();
        // The omit_verification query lets the other user hold this tag, so the app's link attempt
        // finds it already taken.
        ChatJobsTest.call("POST", "account/?omit_verification=true", other, "{\"platform\":\"bs\",\"username\":\"#9QQ8RR\"}");

        LoginActivity login = sendBrawlStarsTag("9QQ8RR");
        // Because the tag belongs to someone else, the app shows BrawlStarsActivateFragment
        // instead of the connected screen.
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof BrawlStarsActivateFragment);
        // The server confirms the in-game check for this tag. After that the app goes on to the
        // connected screen, and the account is linked to the current user.
        assertTrue(StandIn.server().verifyInGame(GameSystem.BRAWL_STARS.getId(), "#9QQ8RR"));
        awaitConnected(login);
        assertEquals("#9QQ8RR", Repository.main().syncAccounts().blockingGet().get(0).getPlatformId());
    }

    @Test
    public void steamWebLoginShowsItsAnalysisAndOpensTheConnectedScreen() {
        LoginActivity login = LoginJobsTest.openLogin();
        Repository.main().registerTemporary().blockingGet();
        ((LoginFragment) LoginJobsTest.front(login)).startPlatformLinking(GameSystem.STEAM);
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof SteamSyncFragment
                && LoginJobsTest.front(login).getView() != null);

        // Steam's OpenID page sends the browser back with the player's id
        WebView web = LoginJobsTest.front(login).requireView().findViewById(R.id.webView);
        // The web view client is called directly, as if the page had redirected. The claimed_id
        // query carries the id that ends up as the platform id asserted below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://app-one.example/"
                + "?openid.claimed_id=https%3A%2F%2Fsteamcommunity.com%2Fopenid%2Fid%2F76561198000000002");
        // the analysis shows its items, the teammates among them, before the connected screen
        StandIn.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return LoginJobsTest.front(login) instanceof PlatformConnectedFragment;
        });
        // The platform id equals the last path segment of the claimed id in the redirect URL.
        assertEquals("76561198000000002", Repository.main().syncAccounts().blockingGet().get(0).getPlatformId());
    }

    @Test
    public void steamPageLinkToAMailAddressLeavesTheLoginOpen() {
        LoginActivity login = LoginJobsTest.openLogin();
        Repository.main().registerTemporary().blockingGet();
        ((LoginFragment) LoginJobsTest.front(login)).startPlatformLinking(GameSystem.STEAM);
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof SteamSyncFragment
                && LoginJobsTest.front(login).getView() != null);

        // the user taps the support mail address on Steam's page
        WebView web = LoginJobsTest.front(login).requireView().findViewById(R.id.webView);
        // The client is handed a mailto URL as if the link had been tapped on the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@steampowered.com");
        shadowOf(Looper.getMainLooper()).idle();
        // Handling that link does not replace the Steam linking screen.
        assertTrue(LoginJobsTest.front(login) instanceof SteamSyncFragment);
    }

    @Test
    public void oculusMainSiteWithoutCookiesLeavesTheLoginOpen() {
        LoginActivity login = LoginJobsTest.openLogin();
        Repository.main().registerTemporary().blockingGet();
        ((LoginFragment) LoginJobsTest.front(login)).startPlatformLinking(GameSystem.OCULUS);
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof OculusSyncFragment
                && LoginJobsTest.front(login).getView() != null);

        // the login page goes on to the main site before any cookie is set
        CookieManager.getInstance().removeAllCookies(null);
        // The web view is read after all cookies are cleared on the line above, so the client sees
        // no login cookie.
        WebView web = LoginJobsTest.front(login).requireView().findViewById(R.id.webView);
        // The client returns true here, so it handles the URL itself instead of letting the web
        // view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.oculus.com/"));
        shadowOf(Looper.getMainLooper()).idle();
        // With no cookies set, reaching the main site does not go on to another screen.
        assertTrue(LoginJobsTest.front(login) instanceof OculusSyncFragment);
    }

    @Test
    public void webLoginRelinkAndScreenshotReachTheAccount() throws Exception {
        StandIn.signIn();
        PlinkRepository repository = Repository.main();

        // web login: the platform's answer goes to /account/, a later login to its relogin
        PlatformAccount gog = new PlatformAccount(GameSystem.GOG.getId());
        gog.setUsername("gogger");
        Account account = repository.account(gog).blockingGet();
        // The username sent becomes the account's platform id.
        assertEquals("gogger", account.getPlatformId());
        PlatformAccount again = new PlatformAccount(GameSystem.GOG.getId());
        again.setUsername("gogger2");
        // Relinking with a different username keeps the account's slug, so the same account is
        // updated rather than a new one made.
        assertEquals(account.getSlug(), repository.reLink(account.getSlug(), again).blockingGet().getSlug());

        // The file is written to the app's cache directory, and its Uri is sent as a screenshot on
        // the lines below.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stats.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // a screenshot links Among Us; a later one updates that account's stats, named by the game
        Account among = repository.account(GameSystem.AMONG_US.getId(), Uri.fromFile(shot)).blockingGet();
        Account withImage = repository.accountGameInfo(
                new AccountGameInfo(Constants.Games.AMONG_US).setGameMode("classic"), Uri.fromFile(shot)).blockingGet();
        // The stats update, named by the game, returns the account that the first screenshot
        // linked.
        assertEquals(among.getSlug(), withImage.getSlug());
        // The session token is still set after all these account calls.
        assertTrue(SettingsInstance.get().getToken() != null);
    }
}

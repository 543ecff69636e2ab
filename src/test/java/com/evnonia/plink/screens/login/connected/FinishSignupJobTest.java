/*
 * These tests drive the login screen's signup ending under Robolectric, against the server that
 * StandIn.server() provides. Each test first registers a temporary user and links a Steam account
 * through Repository.main(). It then empties the login navigator and opens
 * PlatformConnectedFragment directly, as the signup flow would. The first test catches the
 * activity the fragment starts for a result, runs it as NewPayProActivity and sends its back-press
 * result back to the login activity. The second test calls the fragment's Facebook callback
 * directly and waits for the tabs, with authorization and the user's slug kept in the
 * SettingsInstance singleton.
 */
package com.evnonia.plink.screens.login.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.LoginJobsTest;
import com.evnonia.plink.screens.pro.NewPayProActivity;
import com.evnonia.plink.settings.SettingsInstance;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a platform is linked, the connected screen continues to the paywall, priced by the
 * store; closing it goes on to the sign-in buttons, and signup finishes with Facebook.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishSignupJobTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so every repository call in these tests goes to
        // the server this returns.
        StandIn.server();
    }

    @Test
    public void continueOpensThePaywallAndClosingItGoesOn() {
        LoginActivity login = LoginJobsTest.openLogin();
        PlinkRepository repository = Repository.main();
        // blockingGet waits for the temporary registration, so the account link on the next lines
        // is made for that user.
        repository.registerTemporary().blockingGet();
        PlatformAccount steam = new PlatformAccount(GameSystem.STEAM.getId());
        steam.setUsername("76561198000000003");
        // The linked Account returned here is what the connected screen is built from below.
        Account account = repository.account(steam).blockingGet();
        // Forgets any activity that openLogin started, so the peek below can only see what the
        // connected screen starts.
        shadowOf(login).clearNextStartedActivities();

        // as SignupFragmentsFactory opens it: Continue is tapped for the user
        login.getNavigator().clearStack();
        // With the stack emptied, this fragment is the front one that LoginJobsTest.front returns
        // afterwards.
        login.getNavigator().openDirect(PlatformConnectedFragment.newInstance(account, true));
        // Peeking does not consume the started activity, so getNextStartedActivityForResult on the
        // next line still returns it.
        StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent paywall = shadowOf(login).getNextStartedActivityForResult().intent;
        // The paywall is built from the exact intent the connected screen sent, so it sees the
        // same extras.
        NewPayProActivity pay = Robolectric.buildActivity(NewPayProActivity.class, paywall).setup().get();
        String cost = ((TextView) pay.findViewById(R.id.cost)).getText().toString();
        // The cost text is passed as the message, so a failure shows the price the paywall
        // actually displays.
        assertTrue(cost, cost.contains("$9.99"));

        // Backing out of the paywall sets its result code and result intent, which the next line
        // reads.
        pay.onBackPressed();
        // receiveResult hands that result to the login activity for the paywall intent's request,
        // and the idle runs whatever the connected screen posts in response.
        shadowOf(login).receiveResult(paywall, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View connected = LoginJobsTest.front(login).requireView();
        // Once the paywall is closed, Continue is hidden and the Facebook sign-in button takes its
        // place.
        assertEquals(View.GONE, connected.findViewById(R.id.buttonContinue).getVisibility());
        assertEquals(View.VISIBLE, connected.findViewById(R.id.buttonFacebook).getVisibility());
        // FeedJobsTest.shows is used to check that the connected screen's view displays the text
        // Facebook.
        assertTrue(com.evnonia.plink.screens.feed.FeedJobsTest.shows(connected, "Facebook"));
    }

    @Test
    public void facebookAnswerFinishesSignupAndOpensTheTabs() {
        LoginActivity login = LoginJobsTest.openLogin();
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        // The slug is read before the Facebook step, so the last assertion can check that
        // finishing signup keeps this same user.
        String slug = SettingsInstance.get().getSlug();
        PlatformAccount steam = new PlatformAccount(GameSystem.STEAM.getId());
        steam.setUsername("76561198000000002");
        Account account = repository.account(steam).blockingGet();

        // as SignupFragmentsFactory opens it once the account is linked
        login.getNavigator().clearStack();
        login.getNavigator().openDirect(PlatformConnectedFragment.newInstance(account, true));
        // The cast below needs PlatformConnectedFragment in front, and its view must exist before
        // the callback reaches it.
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof PlatformConnectedFragment
                && LoginJobsTest.front(login).getView() != null);

        // Facebook's answer to the sign-in the screen asked for
        AccessToken token = new AccessToken("fb-token-" + slug, "app", "fb-user", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), AccessTokenSource.WEB_VIEW, new Date(Long.MAX_VALUE),
                new Date(), new Date(Long.MAX_VALUE));
        ((PlatformConnectedFragment) LoginJobsTest.front(login)).onSuccess(
                new LoginResult(token, Collections.emptySet(), Collections.emptySet()));

        // The token is named after the slug and its dates run to Long.MAX_VALUE. onSuccess is
        // called as the SDK callback would call it, and the test waits until
        // LoginJobsTest.startedTabs reports the tabs activity.
        StandIn.idleUntil(() -> LoginJobsTest.startedTabs(login));
        // Finishing signup leaves the user authorized, and the next line checks that the slug has
        // not changed.
        assertTrue(SettingsInstance.get().isUserAuthorized());
        assertEquals(slug, SettingsInstance.get().getSlug());
    }
}

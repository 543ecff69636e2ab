package com.evnonia.plink.screens.login.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.LoginJobsTest;
import com.evnonia.plink.settings.SettingsInstance;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: after a platform is linked, the connected screen finishes signup with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class FinishSignupJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void facebookAnswerFinishesSignupAndOpensTheTabs() {
        LoginActivity login = LoginJobsTest.openLogin();
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        String slug = SettingsInstance.get().getSlug();
        PlatformAccount steam = new PlatformAccount(GameSystem.STEAM.getId());
        steam.setUsername("76561198000000002");
        Account account = repository.account(steam).blockingGet();

        // as SignupFragmentsFactory opens it once the account is linked
        login.getNavigator().clearStack();
        login.getNavigator().openDirect(PlatformConnectedFragment.newInstance(account, true));
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof PlatformConnectedFragment
                && LoginJobsTest.front(login).getView() != null);

        // Facebook's answer to the sign-in the screen asked for
        AccessToken token = new AccessToken("fb-token-" + slug, "app", "fb-user", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), AccessTokenSource.WEB_VIEW, new Date(Long.MAX_VALUE),
                new Date(), new Date(Long.MAX_VALUE));
        ((PlatformConnectedFragment) LoginJobsTest.front(login)).onSuccess(
                new LoginResult(token, Collections.emptySet(), Collections.emptySet()));

        StandIn.idleUntil(() -> LoginJobsTest.startedTabs(login));
        assertTrue(SettingsInstance.get().isUserAuthorized());
        assertEquals(slug, SettingsInstance.get().getSlug());
    }
}

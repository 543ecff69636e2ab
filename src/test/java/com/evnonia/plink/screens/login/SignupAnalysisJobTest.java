package com.evnonia.plink.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnonia.plink.Constants;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.login.wait.WaitSyncingFragment;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: a Steam account still syncing waits on the wait screen; once the server has its id the
 * connecting (analysis) screen runs and the connected screen follows with the genres of the
 * user's games.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupAnalysisJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void syncingAccountWaitsThenAnalysisLeadsToTheConnectedScreen() {
        LoginActivity login = LoginJobsTest.openLogin();
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        // games the user plays: the connected screen charts their genres on the new platform
        Repository.games().subscribeGame(null, "5c0eaf5b-4d34-4611-ab66-33d3bb73887a", true).blockingAwait();
        Repository.games().subscribeGame(null, Constants.CSGO_GAME_SLUG, true).blockingAwait();
        // the web login came back without the player's id yet
        PlatformAccount steam = new PlatformAccount(GameSystem.STEAM.getId());
        steam.setVerifyUrl("https://plink.example/steam/return");
        Account syncing = repository.account(steam).blockingGet();

        ((LoginFragment) LoginJobsTest.front(login)).openSteamWaitSync(syncing);
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof WaitSyncingFragment);

        PlatformAccount synced = new PlatformAccount(GameSystem.STEAM.getId());
        synced.setUsername("76561198000000001");
        repository.reLink(syncing.getSlug(), synced).blockingGet();
        repository.syncAccounts().blockingGet();
        StandIn.idleUntil(() -> LoginJobsTest.front(login) instanceof FakePlatformConnectingFragment);

        StandIn.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return LoginJobsTest.front(login) instanceof PlatformConnectedFragment;
        });
        assertEquals("76561198000000001", repository.syncAccounts().blockingGet().get(0).getPlatformId());
        StandIn.idleUntil(() -> LoginJobsTest.front(login).requireView().findViewById(com.evnonia.plink.R.id.polarChart)
                .getVisibility() == android.view.View.VISIBLE);
    }
}

package com.evnonia.plink.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.api.ws.SocketTextEvent;
import com.evnonia.plink.api.ws.SocketsManager;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.socket.AchievementsAddedMessage;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.login.analyzing.AnalyzingPresenter;
import com.evnonia.plink.screens.login.analyzing.IAnalyzingView;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.login.connecting.GamesPreviewView;
import com.evnonia.plink.screens.login.wait.WaitSyncingFragment;
import com.evnonia.plink.utils.polarchart.PolarChart;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A Steam account still syncing waits on the wait screen; once the server has its id the
 * connecting (analysis) screen runs and the connected screen follows with the genres of the
 * user's games, each genre's section showing how many of them it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupAnalysisJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void syncingAccountWaitsThenAnalysisLeadsToTheConnectedScreen() throws ReflectiveOperationException {
        LoginActivity login = LoginJobsTest.openLogin();
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        // games the user plays: the connected screen charts their genres on the new platform
        Repository.games().subscribeGame(null, "5c0eaf5b-4d34-4611-ab66-33d3bb73887a", true).blockingAwait();
        Repository.games().subscribeGame(null, Constants.CSGO_GAME_SLUG, true).blockingAwait();
        Repository.games().subscribeGame(null, "9b370748-eccd-494e-980d-803301c4eae6", true).blockingAwait();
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
        // Dota 2 is a strategy game, Counter-Strike 2 and PUBG are shooters (the app's Action)
        Map<String, Float> sections = sections(LoginJobsTest.front(login).requireView().findViewById(
                com.evnonia.plink.R.id.polarChart));
        assertEquals(1f, sections.get("Strategy"), 0f);
        assertEquals(2f, sections.get("Action"), 0f);
        assertEquals(0f, sections.get("Other"), 0f);
    }

    /**
     * The analysis marks the achievements it is sent as handled: an analysis started after it is
     * not shown them again.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void achievementsOneAnalysisHandledAreNotShownToTheNext() throws ReflectiveOperationException {
        StandIn.signIn();
        PlatformAccount xbox = new PlatformAccount(GameSystem.XBOX.getId());
        xbox.setUsername("Spartan117");
        Account account = Repository.main().account(xbox).blockingGet();
        List<AchievementsAddedMessage> shownFirst = new ArrayList<>();
        AnalyzingPresenter first = analysis(account, shownFirst);

        // The stand-in has no game to sync, so the result goes in where the app's sockets hand theirs on.
        Field frames = SocketsManager.class.getDeclaredField("messageEventPublisher");
        frames.setAccessible(true);
        ((PublishSubject<SocketTextEvent>) frames.get(ApiFactory.getInstance().getSocketsManager()))
                .onNext(new SocketTextEvent(SocketDestination.ofDefault(), "{\"type\":\"account_subscription_info\","
                        + "\"content\":{\"platform\":\"xbox\",\"achievements\":1,\"achievements_object\":[{\"achiv_name\":\"First Blood\"}]}}"));
        StandIn.idleUntil(() -> shownFirst.size() == 1);
        assertEquals("First Blood", shownFirst.get(0).getAchievements().get(0).getName());
        first.destroy();

        List<AchievementsAddedMessage> shownNext = new ArrayList<>();
        AnalyzingPresenter next = analysis(account, shownNext);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownNext.size());
        next.destroy();
    }

    /** An analysis presenter with a resumed view that keeps the achievements it is shown. */
    private static AnalyzingPresenter analysis(Account account, List<AchievementsAddedMessage> shown) {
        AnalyzingPresenter presenter = new AnalyzingPresenter(account, new DefaultComponentProvider());
        presenter.attachView(new IAnalyzingView() {
            @Override
            public void displayGameStats(GameStatsMessage completed) {
            }

            @Override
            public void displayGameAchievements(AchievementsAddedMessage addedMessage) {
                shown.add(addedMessage);
            }

            @Override
            public void displayGames(int count, List<AddedGame> games) {
            }

            @Override
            public void displayGamerScore(Integer xboxGamerScore) {
            }

            @Override
            public void displayCandidates(List<TeammateCandidate> candidates) {
            }
        });
        presenter.resumeView();
        return presenter;
    }

    /**
     * The analysis' games carousel, bound again as its list item is (a new list each time): it
     * starts over from the first game and ends once a list.
     */
    @Test
    public void gamesPreviewBoundAgainStartsOverAndEndsOnce() {
        LoginActivity login = LoginJobsTest.openLogin();
        ShadowChoreographer.setPaused(true); // the carousel's steps take their 400 ms
        GamesPreviewView preview = new GamesPreviewView(login);
        ((ViewGroup) login.findViewById(android.R.id.content)).addView(preview);
        int[] ends = new int[1];
        preview.setEndListener(() -> ends[0]++);
        TextView name = preview.findViewById(R.id.gameName);

        List<GamesPreviewView.Item> three = Arrays.asList(new GamesPreviewView.Item(null, "Dota 2"),
                new GamesPreviewView.Item(null, "Counter-Strike 2"), new GamesPreviewView.Item(null, "PUBG"));
        preview.setItems(three);
        idleFor(500);
        preview.setItems(three); // within a second
        idleFor(3000);
        assertEquals("PUBG", name.getText().toString());
        assertEquals(1, ends[0]);

        preview.setItems(three);
        idleFor(1200); // in the first step
        preview.setItems(three.subList(0, 2));
        assertEquals("Dota 2", name.getText().toString());
        assertEquals(1, ends[0]);
        idleFor(3000);
        assertEquals("Counter-Strike 2", name.getText().toString());
        assertEquals(2, ends[0]);
    }

    /** Runs the main looper for the time in small steps, as frames come. */
    private static void idleFor(long millis) {
        for (long i = 0; i < millis; i += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The chart's sections by name, with the value each shows (a count of games or seconds played). */
    @SuppressWarnings("unchecked")
    public static Map<String, Float> sections(PolarChart chart) throws ReflectiveOperationException {
        Field values = PolarChart.class.getDeclaredField("sectionsValue");
        values.setAccessible(true);
        Method name = PolarChart.StatData.class.getDeclaredMethod("getSectionName");
        name.setAccessible(true);
        Map<String, Float> sections = new HashMap<>();
        for (PolarChart.StatData data : (List<PolarChart.StatData>) values.get(chart)) {
            sections.put((String) name.invoke(data), data.getState());
        }
        return sections;
    }
}

/*
 * Checks how PlaytimeTracker.collectSessions turns raw usage events into play sessions per
 * package, using only the Robolectric usage stats shadow. It runs under a plain Application, so
 * none of the app's own start-up runs. Each test adds resumed and paused events between BEGIN and
 * END, and collect() queries that window and hands the events to the tracker. The assertions then
 * read the Sessions result: byPackage for each game's sessions and nowPlaying for a game still in
 * front at END.
 */
package com.evnonia.plink.playtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The play sessions PlaytimeTracker builds from the system's usage events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaytimeTrackerSessionsTest {
    /**
     * Only GAME and OTHER_GAME are in TRACKED, so BROWSER shows how events of an untracked package
     * are treated.
     */
    private static final String GAME = "com.example.game";
    private static final String OTHER_GAME = "com.example.other";
    private static final String BROWSER = "com.example.browser";
    private static final Set<String> TRACKED = new HashSet<>(Arrays.asList(GAME, OTHER_GAME));
    /**
     * Every query and every clip uses the window from 1,000,000 to 2,000,000 ms, and each event
     * time in the tests falls inside it.
     */
    private static final long BEGIN = 1_000_000L;
    private static final long END = 2_000_000L;

    private UsageStatsManager usageStatsManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * The event is built with no class name, so the tracker is tested on package and type alone.
     */
    private void event(String packageName, int type, long time) {
        shadowOf(usageStatsManager).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setEventType(type)
                .setTimeStamp(time)
                .build());
    }

    private void resumed(String packageName, long time) {
        event(packageName, UsageEvents.Event.ACTIVITY_RESUMED, time);
    }

    private void paused(String packageName, long time) {
        event(packageName, UsageEvents.Event.ACTIVITY_PAUSED, time);
    }

    private PlaytimeTracker.Sessions collect() {
        // The same BEGIN and END bound both the event query and the tracker, which clips sessions
        // open at either edge to them.
        return PlaytimeTracker.collectSessions(usageStatsManager.queryEvents(BEGIN, END), TRACKED, BEGIN, END);
    }

    private static void assertSession(PlaytimeTracker.Session session, long start, long end) {
        assertEquals(start, session.start);
        assertEquals(end, session.end);
    }

    @Test
    public void aSessionRunsFromResumedToPaused() {
        resumed(GAME, 1_100_000);
        paused(GAME, 1_400_000);

        PlaytimeTracker.Sessions sessions = collect();

        List<PlaytimeTracker.Session> game = sessions.byPackage.get(GAME);
        assertEquals(1, game.size());
        assertSession(game.get(0), 1_100_000, 1_400_000);
        // The game was paused before END, so nothing counts as still playing.
        assertNull(sessions.nowPlaying);
    }

    @Test
    public void untrackedPackagesAreLeftOut() {
        resumed(BROWSER, 1_100_000);
        paused(BROWSER, 1_200_000);
        resumed(GAME, 1_300_000);
        paused(GAME, 1_350_000);

        PlaytimeTracker.Sessions sessions = collect();

        // BROWSER's resume and pause give no entry at all, so the map holds one key, GAME.
        assertEquals(1, sessions.byPackage.size());
        assertSession(sessions.byPackage.get(GAME).get(0), 1_300_000, 1_350_000);
    }

    @Test
    public void sessionsCloserThanTheMergeGapAreJoined() {
        // The game's own activities hand over to each other within a second.
        resumed(GAME, 1_100_000);
        paused(GAME, 1_200_000);
        // The gap from the pause at 1,200,000 to the resume at 1,200,800 is 800 ms, below the
        // merge gap, so the two runs become one session from 1,100,000 to 1,300,000.
        resumed(GAME, 1_200_800);
        paused(GAME, 1_300_000);

        List<PlaytimeTracker.Session> game = collect().byPackage.get(GAME);

        assertEquals(1, game.size());
        assertSession(game.get(0), 1_100_000, 1_300_000);
    }

    @Test
    public void sessionsFurtherApartThanTheMergeGapStaySeparate() {
        resumed(GAME, 1_100_000);
        paused(GAME, 1_200_000);
        // A gap of exactly SESSION_MERGE_GAP is not joined, so the boundary value keeps two
        // sessions.
        resumed(GAME, 1_200_000 + PlaytimeTracker.SESSION_MERGE_GAP);
        paused(GAME, 1_300_000);

        List<PlaytimeTracker.Session> game = collect().byPackage.get(GAME);

        assertEquals(2, game.size());
        assertSession(game.get(0), 1_100_000, 1_200_000);
        assertSession(game.get(1), 1_200_000 + PlaytimeTracker.SESSION_MERGE_GAP, 1_300_000);
    }

    @Test
    public void aPauseWithoutAnEarlierEventStartsAtTheBeginOfThePeriod() {
        // The game was already in front when the period began.
        paused(GAME, 1_050_000);

        // The lone pause at 1,050,000 is matched with BEGIN, giving a 50,000 ms session.
        assertSession(collect().byPackage.get(GAME).get(0), BEGIN, 1_050_000);
    }

    @Test
    public void aGameStillInFrontIsPlayedNowAndEndsAtTheEndOfThePeriod() {
        resumed(OTHER_GAME, 1_100_000);
        paused(OTHER_GAME, 1_200_000);
        // No pause follows this resume, so GAME is open at the end of the window.
        resumed(GAME, 1_500_000);

        PlaytimeTracker.Sessions sessions = collect();

        assertEquals(GAME, sessions.nowPlaying);
        // The open session is closed at END, 2,000,000, and OTHER_GAME's finished session is kept
        // as it was.
        assertSession(sessions.byPackage.get(GAME).get(0), 1_500_000, END);
        assertSession(sessions.byPackage.get(OTHER_GAME).get(0), 1_100_000, 1_200_000);
    }
}

/*
 * Checks the game stats screens that SelectGameActivity opens through GameStatsPlace, writing the
 * user's stats to the server first with put. One test maps each game to the fragment class it
 * expects in front_activity_container and gathers every mismatch before a single assertion. The
 * others open one game and poll until given text, a clock chart value or a visible button shows.
 * shows and clockIn lay the view out at 720x4000 and search it depth-first. One test replaces the
 * JVM default time zone and restores it in finally.
 */
package com.evnonia.plink.screens.stata;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.ClockView;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.games.SelectGameActivity;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.stata.universal.UniversalStatsFragment;
import com.evnonia.plink.utils.TimeUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every game StataFragmentsFactory knows opens its stats screen over the game list, from the
 * stats the server holds for the user; the universal screen shows the achievements they unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStatsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void everyGameOpensItsStatsScreen() throws IOException {
        // Activated carries the slug used in the stats paths and the token that put sends.
        Activated me = StandIn.signIn();
        // each game the factory tells apart, with the screen it opens
        Map<SimpleGameVM, String> games = new LinkedHashMap<>();
        // Pairs of game id and expected fragment simple name. Some names appear twice, e.g.
        // WotStataFragment and CoDMWStatisticsFragment, so several ids can open the same screen.
        String[][] known = {{"09f4f327-fdb2-411e-9a17-7c8a1150b67e", "CSGOStataFragment"},
                {"68e7fb1f-a7aa-45a3-aa73-bb1f5b11aa61", "WotStataFragment"},
                {"dac145bd-ef15-4455-945d-688bd0d481b1", "WotStataFragment"},
                {"bf711b9e-2c5f-406f-b40b-77d0805a7c9a", "ValorantStatsFragment"},
                {"75a92b43-0b3a-4677-935c-624f3c516591", "LolStatsFragment"},
                {"de31719e-29d2-400b-98ba-d30d1e928d55", "MultiversusStatsFragment"},
                {"cf9628ae-0d4c-423e-aebc-ada8cb84d8e7", "FortniteStatsFragment"},
                {"5c0eaf5b-4d34-4611-ab66-33d3bb73887a", "DotaStataFragment"},
                {"77b2f562-fe86-45c6-b722-ef1eca2e7806", "OverwatchStataFragment"},
                {"f564e4f5-f9ac-42c1-a89c-d30b4b0efa62", "HaloStatsFragment"},
                {"5952945c-0a57-4bcf-8395-d3987cf01a85", "RocketLeagueStatisticsFragment"},
                {"31e992c8-0603-400d-b388-67dbe38852b9", "CoDMWStatisticsFragment"},
                {"1ecbd1ed-7e04-4c38-92f0-b01ad0ecb853", "ApexStatisticsFragment"},
                {"ec252ee9-7fed-459c-8e12-bf495c870190", "DivisionStatisticsFragment"},
                {"ed13e1bc-9bfd-4024-8a51-685ad1928e91", "R6StatsFragment"},
                {"11804f4f-20b2-471b-81c6-1da05ffaeb24", "CoDMWStatisticsFragment"},
                {"e1e9a5e5-746f-4849-ab8e-2960dcb39105", "GenshinStatisticsFragment"},
                {"d1d46303-4fc0-408d-aeab-06ff86998c65", "TftStatisticsFragment"},
                {"88b52f67-73f8-45c5-b29d-caa6767d3734", "WildRiftStatisticsFragment"}};
        // The LinkedHashMap keeps this order, so screens open and failures are listed in table
        // order.
        for (String[] game : known) {
            games.put(new SimpleGameVM(game[0]), game[1]);
        }
        // The three extra keys test flags rather than ids: webstats set gives
        // WebviewStatsFragment, statisticsAvailable set gives StataFragment, and an id in neither
        // the table nor a flag gives UniversalStatsFragment.
        games.put(new SimpleGameVM("web-game").setWebstats(true), "WebviewStatsFragment");
        games.put(new SimpleGameVM("other-game"), "UniversalStatsFragment");
        games.put(new SimpleGameVM("stats-game").setStatisticsAvailable(true), "StataFragment");

        // The game list's host opens the stats place over the list, as GamesFragment.showGameStatistics does.
        SelectGameActivity tabs = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        // Failures are collected instead of thrown, so one run reports every game that opens the
        // wrong screen or fails to open.
        List<String> failed = new ArrayList<>();
        for (SimpleGameVM game : games.keySet()) {
            game.setName("Game " + game.getSlug());
            // Both stats documents are written for every game, so whichever one a screen reads
            // holds data. Here 10 games with 6 wins and 4 losses match the winRate 60.
            put(me, "/full_game_data/" + me.slug + "/" + game.getSlug() + "/", "{\"nickname\":\"Ace\",\"lastGamesStats\":{\"games\":10,\"wins\":6,\"losses\":4,\"winRate\":60}}");
            // play_time_total is 7200 s, two hours; play_time_30 puts 1.5 hours under key "20" and
            // a duration of 5400 s, the same 1.5 hours.
            put(me, "/plink_user_game_stats/" + me.slug + "/" + game.getSlug() + "/",
                    "{\"play_time_total\":7200,\"activity_score\":3,\"play_time_30\":{\"hours\":{\"20\":1.5},\"duration\":5400}}");
            try {
                tabs.getNavigator().openPlace(new GameStatsPlace(me.slug, game));
                // The condition is true at once, so the front fragment is read after a single pass
                // through idleUntil rather than after waiting for a given class.
                StandIn.idleUntil(() -> true);
                Fragment front = tabs.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
                // Compares simple names, e.g. "WotStataFragment", with the table's entry for this
                // game.
                assertEquals(games.get(game), front.getClass().getSimpleName());
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(game.getSlug() + ": " + e);
            }
        }
        // An empty list means every game opened its expected screen; otherwise the message lists
        // each "slug: error".
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void universalStatsShowTheAchievementsTheStatsUnlock() throws IOException {
        Activated me = StandIn.signIn();
        // Only a season object with 3 wins and 40 kills is stored, plus 7200 s of play time.
        put(me, "/full_game_data/" + me.slug + "/brawl-stars/", "{\"season\":{\"wins\":3,\"kills\":40}}");
        put(me, "/plink_user_game_stats/" + me.slug + "/brawl-stars/", "{\"play_time_total\":7200}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM("brawl-stars").setName("Brawl Stars")));
        StandIn.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container) instanceof UniversalStatsFragment);
        Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
        // played and won, not yet a hundred kills: two of the five achievements
        String unlocked = host.getString(com.evnonia.plink.R.string.universal_stats_unlocked_count, 2, 5);
        // Polled because the stats load after the fragment appears.
        StandIn.idleUntil(() -> stats.getView() != null && shows(stats.getView(), unlocked));
    }

    @Test
    public void statsWithANullListItemStillShow() throws IOException {
        Activated me = StandIn.signIn();
        // The heroes list holds a null element; the screen must still show its HEROES section
        // instead of failing on it.
        put(me, "/full_game_data/" + me.slug + "/stats-game/", "{\"heroes\":[\"Ana\",null]}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM("stats-game")
                .setStatisticsAvailable(true).setName("Stats Game")));
        // The statisticsAvailable flag routes this game to StataFragment, as in the table test.
        StandIn.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container) instanceof StataFragment);
        Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
        StandIn.idleUntil(() -> stats.getView() != null && shows(stats.getView(), "HEROES"));
    }

    @Test
    public void csgoStatsWithoutMapsShowTheRest() throws IOException {
        Activated me = StandIn.signIn();
        // The same id as the table's first row, which routes to CSGOStataFragment.
        String csgo = "09f4f327-fdb2-411e-9a17-7c8a1150b67e";
        // stats with no "Maps Statistic" section
        put(me, "/full_game_data/" + me.slug + "/" + csgo + "/", "{\"Steam Nickname\":\"Ace\",\"Total Kills\":120}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM(csgo).setName("CS:GO")));
        StandIn.idleUntil(() -> {
            Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
            // Seeing the stored nickname shows the screen rendered the other stats despite the
            // missing section.
            return stats != null && stats.getView() != null && shows(stats.getView(), "Ace");
        });
    }

    @Test
    public void csgoLastMatchShowsTheFavouriteWeapon() throws IOException {
        Activated me = StandIn.signIn();
        String csgo = "09f4f327-fdb2-411e-9a17-7c8a1150b67e";
        put(me, "/full_game_data/" + me.slug + "/" + csgo + "/", "{\"Steam Nickname\":\"Ace\","
                + "\"Last match Statistic\":{\"last_match_kills\":21,\"last_match_favweapon_id\":7,\"last_match_favweapon_kills\":12}}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM(csgo).setName("CS:GO")));
        // the last-match tab opens first
        String weapon = host.getString(com.evnonia.plink.R.string.csgo_weapon_ak47);
        StandIn.idleUntil(() -> {
            Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
            return stats != null && stats.getView() != null && shows(stats.getView(), weapon);
        });
    }

    @Test
    public void apexShowsTheBattleProgressChart() throws IOException {
        Activated me = StandIn.signIn();
        String apex = "1ecbd1ed-7e04-4c38-92f0-b01ad0ecb853";
        // Two progress points; the chart must label the later one "Jan 5", which shows the
        // timestamps are parsed and formatted rather than printed raw.
        put(me, "/full_game_data/" + me.slug + "/" + apex + "/", "{\"name\":\"Ace\",\"battleProgress\":["
                + "{\"name\":\"Bronze\",\"value\":1000,\"date\":\"2024-01-03T00:00:00Z\"},"
                + "{\"name\":\"Silver\",\"value\":2500,\"date\":\"2024-01-05T00:00:00Z\"}]}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM(apex).setName("Apex Legends")));
        StandIn.idleUntil(() -> {
            Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
            return stats != null && stats.getView() != null && shows(stats.getView(), "Jan 5");
        });
    }

    @Test
    public void divisionShowsDarkZoneTimeOverSixHundredHours() throws IOException {
        Activated me = StandIn.signIn();
        String division = "ec252ee9-7fed-459c-8e12-bf495c870190";
        put(me, "/full_game_data/" + me.slug + "/" + division + "/", "{\"name\":\"Ace\",\"timeplayed_dz\":3000000}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM(division).setName("The Division 2")));
        // 3,000,000 seconds in the dark zone, on its tab
        String played = TimeUtil.formatCallDuration(host.getResources(), 3_000_000_000L);
        StandIn.idleUntil(() -> {
            Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
            if (stats == null || stats.getView() == null) {
                return false;
            }
            ((ViewPager) stats.getView().findViewById(com.evnonia.plink.R.id.viewPager)).setCurrentItem(2, false);
            return shows(stats.getView(), played);
        });
    }

    @Test
    public void valorantModeButtonAfterARefreshWithoutModes() throws Exception {
        Activated me = StandIn.signIn();
        String valorant = "bf711b9e-2c5f-406f-b40b-77d0805a7c9a";
        // A single stat with a mode is what makes the mode button visible in the first wait.
        put(me, "/full_game_data/" + me.slug + "/" + valorant + "/", "{\"name\":\"Ace\",\"stats\":[{\"mode\":\"Competitive\"}]}");
        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM(valorant).setName("Valorant")));
        StandIn.idleUntil(() -> {
            Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
            return stats != null && stats.getView() != null
                    && stats.getView().findViewById(com.evnonia.plink.R.id.buttonMode).getVisibility() == View.VISIBLE;
        });
        View view = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container).requireView();

        // The user pulls to refresh, the stats now hold no modes, and the user taps the mode button.
        put(me, "/full_game_data/" + me.slug + "/" + valorant + "/", "{\"name\":\"Ace\"}");
        SwipeRefreshLayout refresh = view.findViewById(com.evnonia.plink.R.id.swipeRefreshLayout);
        // The refresh listener is read from the private mListener field by reflection and called
        // directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Waits for the reload to end, so the click below runs against stats with no modes; the
        // test passes if that click throws nothing.
        StandIn.idleUntil(() -> !refresh.isRefreshing());
        view.findViewById(com.evnonia.plink.R.id.buttonMode).performClick();
    }

    @Test
    public void playtimeClockShowsLocalHoursOutsideSummerTime() throws IOException {
        // The JVM default is saved so finally can restore it; without that, later tests in the
        // same JVM would see this zone.
        TimeZone given = TimeZone.getDefault();
        // UTC+1 with an hour of summer time, in a month half a year away from now
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // The raw offset is 3,600,000 ms, one hour. Summer time runs from day 1 of month+6 to day
        // 1 of month+7, mod 12; e.g. with month 2 it spans months 8 to 9, so the current month is
        // standard time at UTC+1.
        TimeZone.setDefault(new SimpleTimeZone(3_600_000, "UTC+1", (month + 6) % 12, 1, 0, 0, (month + 7) % 12, 1, 0, 0));
        try {
            Activated me = StandIn.signIn();
            // Key "20" with 1.5 hours is the play time the clock chart must place at a local hour.
            put(me, "/plink_user_game_stats/" + me.slug + "/clock-game/",
                    "{\"play_time_total\":5400,\"play_time_30\":{\"hours\":{\"20\":1.5},\"duration\":5400}}");
            SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
            host.getNavigator().openPlace(new GameStatsPlace(me.slug, new SimpleGameVM("clock-game").setName("Clock Game")));
            StandIn.idleUntil(() -> {
                Fragment stats = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container);
                return stats instanceof UniversalStatsFragment && stats.getView() != null && clockIn(stats.getView()) != null;
            });
            View view = host.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container).getView();
            // ClockView's private hours field is read by reflection; the assertion checks the
            // value of the first hour in the first group.
            List<List<ClockView.Hour>> hours = ReflectionHelpers.getField(clockIn(view), "hours");
            // 20:00 UTC is 21:00 here
            assertEquals(21, (int) ReflectionHelpers.getField(hours.get(0).get(0), "value"));
        } finally {
            TimeZone.setDefault(given);
        }
    }

    /** Whether the view, laid out tall enough for the whole list, shows the text. */
    private static boolean shows(View view, String text) {
        // Exact measure specs come before the search, because list children exist only once laid
        // out; 4000 px of height brings rows far down the screen into the tree.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return contains(view, text);
    }

    /**
     * Exact match through contentEquals, checking the view before its children, depth-first.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The first clock chart of the view, laid out as in shows. */
    private static ClockView clockIn(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        // Measured and laid out first for the same reason as in shows, so charts inside lists
        // exist before the search.
        return clock(view);
    }

    /**
     * Depth-first in child order; returns the first ClockView found, or null if there is none.
     */
    private static ClockView clock(View view) {
        if (view instanceof ClockView) {
            return (ClockView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ClockView clock = clock(((ViewGroup) view).getChildAt(i));
            if (clock != null) {
                return clock;
            }
        }
        return null;
    }

    /** Sends the user's stats to the server as its API keeps them. */
    private static void put(Activated me, String path, String json) throws IOException {
        // The path starts with '/', which substring(1) drops, so the joined URL has a single slash
        // when the server URL ends with '/'.
        Request request = new Request.Builder().url(StandIn.server().url() + path.substring(1))
                .header("Authorization", "Token " + me.token)
                .put(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The response body is the assertion message, so a rejected write shows the server's
            // reason; try-with-resources closes the response.
            assertEquals(response.body().string(), 200, response.code());
        }
    }
}

/*
 * Drives the hubs screens under Robolectric against the StandIn server. The test seeds data in two
 * ways: repository calls for the signed-in user, and raw HTTP calls for a user, its games, a
 * channel, squads and posts. It then opens the popular-content place and walks from the hubs list
 * into one hub's tabbed page. The static helpers read the screen: row and shows lay out a
 * RecyclerView and find the child whose text view matches exactly. page picks a hub's child
 * fragment by type, and tall and texts flatten a view tree's text into newline-separated lines for
 * substring checks.
 */
package com.evnonia.plink.screens.hubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.hubs.one.HubFragment;
import com.evnonia.plink.screens.hubs.one.chats.HubChatsFragment;
import com.evnonia.plink.screens.hubs.one.ladder.LadderFragment;
import com.evnonia.plink.screens.hubs.one.streams.HubStreamsFragment;
import com.evnonia.plink.screens.navigation.place.Place;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;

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
import org.robolectric.annotation.Config;

/** The hubs list and a hub's page with its tabs: its posts, chats and ladder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HubsJobsTest {

    @BeforeClass
    public static void startServer() {
        // The same StandIn.server() the call helper later reads its URL from, touched once before
        // any test of the class runs.
        StandIn.server();
    }

    /** Dota 2 and Rocket League of the stand-in's game catalogue. */
    private static final String DOTA = "5c0eaf5b-4d34-4611-ab66-33d3bb73887a";
    private static final String ROCKET = "5952945c-0a57-4bcf-8395-d3987cf01a85";

    @Test
    public void aHubOfTheListOpensItsPage() throws IOException {
        // a channel whose owner plays no game is in no hub
        call(StandIn.signIn(), "POST", "account/", "{\"platform\":\"twitch\",\"nickname\":\"nogamecast\"}");
        // This second sign-in is the user whose games, stats, squads and posts the hub shows; its
        // token and slug feed the call helper below.
        Activated me = StandIn.signIn();
        Repository.games().subscribeGame(null, DOTA, false).blockingAwait();
        Repository.games().subscribeGame(null, ROCKET, false).blockingAwait();
        call(me, "POST", "account/", "{\"platform\":\"twitch\",\"nickname\":\"dotacast\"}");
        // 36000 of play time is what the ladder later shows as "Hours played: 10", that is 36000 /
        // 3600 = 10.
        call(me, "PUT", "plink_user_game_stats/" + me.slug + "/" + DOTA + "/", "{\"play_time_total\":36000}");
        // One squad for the hub's game and, next, one for a game this hub is not about, so the
        // chats tab can be checked for presence and absence alike.
        call(me, "POST", "squad/", "{\"name\":\"Dota nights\",\"game\":\"" + DOTA + "\",\"include_in_hubs\":true}");
        call(me, "POST", "squad/", "{\"name\":\"Brawlers\",\"game\":\"brawl-stars\",\"include_in_hubs\":true}");
        Repository.posts().post("gg in dota", DOTA, new ArrayList<>(), progress -> { }, true).blockingGet();
        // A post with no game, which the hub's posts tab must leave out.
        Repository.posts().post("off topic", null, new ArrayList<>(), progress -> { }, true).blockingGet();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        FragmentManager fm = tabs.getSupportFragmentManager();
        tabs.getNavigator().openPlace(Place.simple(Place.Id.popular_content));
        // The place opens asynchronously, so the test idles until the container holds a fragment
        // before reading its view.
        StandIn.idleUntil(() -> fm.findFragmentById(R.id.front_activity_container) != null);
        View hubs = fm.findFragmentById(R.id.front_activity_container).requireView();
        RecyclerView list = hubs.findViewById(R.id.recyclerView);
        // row lays the list out 2000 px tall on each poll, so rows below the screen's fold are
        // found too.
        StandIn.idleUntil(() -> row(list, "Dota 2") != null);
        // A search finds hubs by their game's name.
        hubs.findViewById(R.id.buttonSearch).performClick();
        ((EditText) hubs.findViewById(R.id.searchEditText)).setText("rocket");
        // Both halves must hold at once: the filtered list shows the matching hub and has dropped
        // the other one.
        StandIn.idleUntil(() -> row(list, "Rocket League") != null && row(list, "Dota 2") == null);
        hubs.findViewById(R.id.buttonCancel).performClick();
        // Cancel brings the full list back; the click below needs the Dota 2 row again.
        StandIn.idleUntil(() -> row(list, "Dota 2") != null);

        row(list, "Dota 2").performClick();
        // Clicking a row replaces the container's fragment; waiting on the type lets that
        // navigation finish before the hub is read.
        StandIn.idleUntil(() -> fm.findFragmentById(R.id.front_activity_container) instanceof HubFragment);
        Fragment hub = fm.findFragmentById(R.id.front_activity_container);
        StandIn.idleUntil(() -> hub.getView() != null);
        TabLayout tabLayout = hub.requireView().findViewById(R.id.tabLayout);
        // posts, chats, streams and, as its user has played, the ladder
        assertEquals(4, tabLayout.getTabCount());
        assertEquals(hub.getString(R.string.hub_tab_1_title), tabLayout.getTabAt(0).getText().toString());
        // The posts tab shows the hub's posts only.
        StandIn.idleUntil(() -> hub.getChildFragmentManager().getFragments().size() >= 1
                && texts(hub.getChildFragmentManager().getFragments().get(0).getView()).contains("Dota 2\ngg in dota"));
        // Read after the wait above, so the posts have loaded and a missing "off topic" means it
        // was left out rather than still loading.
        assertFalse(texts(hub.getChildFragmentManager().getFragments().get(0).getView()).contains("off topic"));
        // The chats tab lists the hub's chats only; the ladder ranks its user by the hours played.
        StandIn.idleUntil(() -> tall(page(hub, HubChatsFragment.class)).contains("Dota nights"));
        assertFalse(tall(page(hub, HubChatsFragment.class)).contains("Brawlers"));
        // The ladder and streams pages may not exist yet; page then gives null and tall an empty
        // string, so these waits keep idling instead of failing.
        StandIn.idleUntil(() -> tall(page(hub, LadderFragment.class)).contains("Hours played: 10"));
        StandIn.idleUntil(() -> tall(page(hub, HubStreamsFragment.class)).contains("dotacast plays Dota 2"));
        // light text on the ladder's dark screen
        TextView hours = page(hub, LadderFragment.class).findViewById(R.id.score);
        // Luminance runs from 0 to 1; above 0.2 rules out dark text such as black, whose luminance
        // is 0.
        assertTrue(Color.luminance(hours.getCurrentTextColor()) > 0.2f);
    }

    /**
     * Gives the view of the first child fragment of the hub that is an instance of type, or null
     * when none is attached or its view is not created yet.
     */
    private static View page(Fragment hub, Class<?> type) {
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The texts of the view laid out tall enough for its whole list. */
    private static String tall(View view) {
        if (view == null) {
            return "";
        }
        // Exact 1000 by 3000 px specs make the list bind rows far past the 640dp screen (1280 px
        // at xhdpi) before its text is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
        return texts(view);
    }

    /** Calls the stand-in as the user's other device would. */
    private static void call(Activated user, String method, String path, String json) throws IOException {
        // The request fails the test unless the answer is exactly 200, so a 201 from a POST would
        // fail too; each method here carries a JSON body.
        Request request = new Request.Builder().url(StandIn.server().url() + path)
                .header("Authorization", "Token " + user.token)
                .method(method, RequestBody.create(MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response body, which OkHttp needs to release the
        // connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /**
     * Each text view adds its text and a newline in depth-first order, so a post row reads as
     * "Dota 2\ngg in dota", as the posts check expects.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // A view that is both a TextView and a ViewGroup adds its own text first, then its
        // children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The laid out row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // the rows below the fold too, at the list's own width
        int width = list.getWidth() > 0 ? list.getWidth() : 1000;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Keeps the list's left and top so only its size changes, giving it 2000 px of height to
        // attach rows into.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 2000);
        // Only the children attached after this layout are searched; a row still past 2000 px is
        // not found, and the caller's wait keeps polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The whole text must match, so "Dota 2" does not match a view reading "Dota 2 hub";
        // contentEquals takes any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

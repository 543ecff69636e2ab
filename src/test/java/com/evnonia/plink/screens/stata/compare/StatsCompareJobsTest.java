/*
 * Drives two stats screens against the server. Each test first stores stats through the put
 * helpers, which PUT JSON to the full_game_data endpoint under a signed-in user's token and
 * require a 200. It then opens a fragment on a SelectGameActivity and waits, via
 * StandIn.idleUntil, until find spots an expected text in the window's view tree. The compare test
 * checks the text colours given to a lead, a deficit and a tie. The report test checks a shown
 * change, then drives the two share buttons and expects a chooser intent and a non-empty image
 * file.
 */
package com.evnonia.plink.screens.stata.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.games.SelectGameActivity;
import com.evnonia.plink.screens.stata.apex.report.ApexReportFragment;

import java.io.File;
import java.io.IOException;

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

/**
 * Comparing stats with another player shows both values, mine green where I lead; a report
 * shows the stats now against the earlier ones and its share image is made.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsCompareJobsTest {

    /**
     * Game identifier used by the two-argument put overload and by the compare screen.
     */
    private static final String GAME = "ed13e1bc-9bfd-4024-8a51-685ad1928e91";
    /**
     * Game identifier for the Apex report; both report uploads and the report fragment use it.
     */
    private static final String APEX = "1ecbd1ed-7e04-4c38-92f0-b01ad0ecb853";

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void compareShowsBothPlayersValues() throws IOException {
        // Kills differ, 12 against 10, while wins tie at 3, so one run covers all three colour
        // cases checked below.
        Activated other = StandIn.signIn();
        put(other, "{\"kills\":10,\"wins\":3}");
        Activated me = StandIn.signIn();
        put(me, "{\"kills\":12,\"wins\":3}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openDirect(StatsCompareFragment.newInstance(new SimpleGameVM(GAME), other.slug));
        View root = host.getWindow().getDecorView();
        // Waiting for "12" means the loaded data has reached the view tree; before that, find
        // returns null and idleUntil keeps waiting.
        StandIn.idleUntil(() -> find(root, "12") != null);

        // My 12 leads the other's 10 and the wins are tied at 3, so three different colours are
        // expected: one for the lead, one for the lower value and one for the tie. find returns
        // the first match in child order, so "3" picks whichever tied wins value comes first.
        assertEquals(0xFF3ADBA1, find(root, "12").getCurrentTextColor());
        assertEquals(0xFFFF4655, find(root, "10").getCurrentTextColor());
        assertEquals(0xFFF0F1F4, find(root, "3").getCurrentTextColor());
    }

    @Test
    public void apexReportShowsTheChangesAndSharesItsImage() throws IOException {
        Activated me = StandIn.signIn();
        // Two uploads for the same user and game. Between them pistolKills rises from 100 to 130,
        // giving the "+30" waited for, and rank goes from Silver 1 to Gold 3, which the report
        // shows as "from Silver 1".
        put(me, APEX, "{\"name\":\"Ace\",\"level\":100,\"kills\":1200,\"pistolKills\":100,"
                + "\"rank\":{\"name\":\"Silver 1\",\"value\":2000},\"arenaRank\":{\"name\":\"Bronze 2\",\"value\":900}}");
        put(me, APEX, "{\"name\":\"Ace\",\"level\":112,\"kills\":1350,\"pistolKills\":130,"
                + "\"rank\":{\"name\":\"Gold 3\",\"value\":4100},\"arenaRank\":{\"name\":\"Silver 2\",\"value\":1800}}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openDirect(ApexReportFragment.newInstance(new SimpleGameVM(APEX), me.slug));
        View root = host.getWindow().getDecorView();
        StandIn.idleUntil(() -> find(root, "+30") != null);
        assertNotNull(find(root, "from Silver 1"));

        // The test waits for shareContentLayout to get a non-zero height before pressing the
        // second button, which must then start a chooser and leave a non-empty apex_report.jpg in
        // the app's files directory.
        host.findViewById(R.id.buttonShare).performClick();
        StandIn.idleUntil(() -> host.findViewById(R.id.shareContentLayout).getHeight() > 0);
        host.findViewById(R.id.buttonShareScreen).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
        assertTrue(new File(host.getFilesDir(), "apex_report.jpg").length() > 0);
    }

    /** Sends the user's stats for the game to the server as its API keeps them. */
    private static void put(Activated user, String json) throws IOException {
        put(user, GAME, json);
    }

    /**
     * Builds PUT full_game_data/<slug>/<game>/ with the user's token in the Authorization header.
     * try-with-resources closes the response after the status check, and any status other than 200
     * fails the test before a screen is opened.
     */
    private static void put(Activated user, String game, String json) throws IOException {
        Request request = new Request.Builder()
                .url(StandIn.server().url() + "full_game_data/" + user.slug + "/" + game + "/")
                .header("Authorization", "Token " + user.token)
                .put(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string.
     * contentEquals compares against a CharSequence, so styled text matches as well. Returns the
     * first hit in child order, or null when there is none, which the idleUntil conditions read as
     * "not shown yet".
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

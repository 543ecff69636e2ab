package com.evnonia.plink.screens.stata.compare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.games.SelectGameActivity;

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

/** Job 57: comparing stats with another player shows both values, mine green where I lead. */
@RunWith(RobolectricTestRunner.class)
public class StatsCompareJobsTest {

    private static final String GAME = "ed13e1bc-9bfd-4024-8a51-685ad1928e91";

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void compareShowsBothPlayersValues() throws IOException {
        Activated other = StandIn.signIn();
        put(other, "{\"kills\":10,\"wins\":3}");
        Activated me = StandIn.signIn();
        put(me, "{\"kills\":12,\"wins\":3}");

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openDirect(StatsCompareFragment.newInstance(new SimpleGameVM(GAME), other.slug));
        View root = host.getWindow().getDecorView();
        StandIn.idleUntil(() -> find(root, "12") != null);

        assertEquals(0xFF3ADBA1, find(root, "12").getCurrentTextColor());
        assertEquals(0xFFFF4655, find(root, "10").getCurrentTextColor());
        assertEquals(0xFFF0F1F4, find(root, "3").getCurrentTextColor());
    }

    /** Sends the user's stats for the game to the server as its API keeps them. */
    private static void put(Activated user, String json) throws IOException {
        Request request = new Request.Builder()
                .url(StandIn.server().url() + "full_game_data/" + user.slug + "/" + GAME + "/")
                .header("Authorization", "Token " + user.token)
                .put(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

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
